package com.telvivo.magix.collage;

import java.util.ArrayList;

/**
 * A collage layout read from a downloaded pack; the setters fill the fields of ColageRect.
 */
public class ColageRectNew extends ColageRect {

	public void setRow(int row) {
		this.row = row;
	}

	/**
	 * The arrays and the list are stored as given, so later changes by the caller show through.
	 */
	public void setColumn(int[] column) {
		this.column = column;
	}

	public void setWeight(String[] weight) {
		this.weight = weight;
	}

	public void setSubcolumn(ArrayList<int[]> subcolumn) {
		this.subcolumn = subcolumn;
	}

}
