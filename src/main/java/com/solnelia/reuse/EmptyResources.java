package com.solnelia.reuse;

/**
 * Resource class without any entries.
 */

public final class EmptyResources {

}
