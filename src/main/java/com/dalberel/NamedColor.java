package com.dalberel;

/**
 * Named ARGB color constants.
 */
public class NamedColor {
	
	/**
	 * A black color
	 */
	public static NamedColor BLACK = new NamedColor("BLACK", 0xFF000000);
	
	/**
	 * A blue color
	 */
	public static NamedColor BLUE = new NamedColor("BLUE", 0xFF0000FF);
	
	/**
	 * A cyan color
	 */
	public static NamedColor CYAN = new NamedColor("CYAN", 0xFF00FFFF);
	
	/**
	 * A dark grey color
	 */
	public static NamedColor DARK_GRAY = new NamedColor("DARK_GRAY", 0xFF404040);
	
	/**
	 * A grey color
	 */
	public static NamedColor GRAY = new NamedColor("GRAY", 0xFF808080);
	
	/**
	 * A green color
	 */
	public static NamedColor GREEN = new NamedColor("GREEN", 0xFF00FF00);
	
	/**
	 * A light grey color
	 */
	public static NamedColor LIGHT_GRAY = new NamedColor("LIGHT_GRAY", 0xFFc0c0c0);
	
	/**
	 * A magenta color
	 */
	public static NamedColor MAGENTA = new NamedColor("MAGENTA", 0xFFFF00FF);
	
	/**
	 * An orange color
	 */
	public static NamedColor ORANGE = new NamedColor("ORANGE", 0xFFFFC800);
	
	/**
	 * A pink color
	 */
	public static NamedColor PINK = new NamedColor("PINK", 0xFFFFAFAF);
	
	/**
	 * A red color
	 */
	public static NamedColor RED = new NamedColor("RED", 0xFFFF0000);
	
	/**
	 * A white color
	 */
	public static NamedColor WHITE = new NamedColor("WHITE", 0xFFFFFFFF);
	
	/**
	 * A yellow color
	 */
	public static NamedColor YELLOW = new NamedColor("YELLOW", 0xFFFFFF00);

    /**
     * Name of the color.
     */
    private String name;

    /**
     * Integer RGB value like 0xAARRGGBB.
     */
    private int rgb;

    /**
     * Creates a named color.
     */
    public NamedColor(String name, int rgb) {
        this.name = name;
        this.rgb = rgb;
    }

	/**
	 * Returns a color from a name string
	 * 
	 * @param name
	 *            the name
	 * @return the color (or null)
	 */
	public static NamedColor fromName(String name) {
		if (name.equals("BLACK")) {
			return BLACK;
		} else if (name.equals("BLUE")) {
			return BLUE;
		} else if (name.equals("CYAN")) {
			return CYAN;
		} else if (name.equals("DARK_GRAY")) {
			return DARK_GRAY;
		} else if (name.equals("GRAY")) {
			return GRAY;
		} else if (name.equals("GREEN")) {
			return GREEN;
		} else if (name.equals("LIGHT_GRAY")) {
			return LIGHT_GRAY;
		} else if (name.equals("MAGENTA")) {
			return MAGENTA;
		} else if (name.equals("ORANGE")) {
			return ORANGE;
		} else if (name.equals("PINK")) {
			return PINK;
		} else if (name.equals("RED")) {
			return RED;
		} else if (name.equals("WHITE")) {
			return WHITE;
		} else if (name.equals("YELLOW")) {
			return YELLOW;
		}
		return null;
	}

    /**
     * Returns name of the color.
     *
     * @return name of this color.
     */
    public String getName() {
        return name;
    }

    /**
     * Returns integer RGB value representing this color.
     *
     * @return RGB value of this color.
     */
    public int getRgb() {
        return rgb;
    }
}
