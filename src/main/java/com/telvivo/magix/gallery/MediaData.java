/*
 * A plain holder filled through setters; only id, path, bucket_id and bucket_name can be read
 * back, while key_id, name and date are stored without getters.
 */
package com.telvivo.magix.gallery;

/**
 * One image or folder row read from the MediaStore.
 */
public class MediaData {

	private int key_id;
	private String id;
	private String name;
	private String path;
	private String date;
	/**
	 * Identifies the folder; the gallery passes a folder row's value on to load that folder's
	 * photos.
	 */
	private String bucket_id;
	private String bucket_name;

	public void setKey_id(int key_id) {
		this.key_id = key_id;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getBucket_id() {
		return bucket_id;
	}

	public void setBucket_id(String bucket_id) {
		this.bucket_id = bucket_id;
	}

	public String getBucket_name() {
		return bucket_name;
	}

	public void setBucket_name(String bucket_name) {
		this.bucket_name = bucket_name;
	}

}
