package com.solnelia.stormeye.library.overlay;

/**
 * One map layer; layers of the same category share one tile overlay and are requested together.
 */
public interface WarningLayer {

    /**
     * @return the code that identifies this layer
     */
    public String getCode();

    /**
     * @return name of the style to use for this layer
     */
    public String getStyle();

    /**
     * @return the category this layer belongs to
     */
    public WarningCategory getCategory();
}
