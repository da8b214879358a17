package com.telvivo.magix.utility;

/**
 * A picked photo shown in the collage's thumbnail strip: its media id and file path.
 */
public class MediaThumb {

	private int id;
	private String path;

	/**
	 * Both values are fixed at construction; there are no setters.
	 */
	public MediaThumb(int id, String path) {
		this.id = id;
		this.path = path;
	}

	public int getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

}
