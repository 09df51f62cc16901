/*
 * Declares an empty final class whose only constructor is the implicit default one.
 */
package com.solnelia.stormeye.library;

public final class UnusedResourceHolder {}
