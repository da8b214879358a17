/*
 * Holds one BottomList layout: a row count plus per-row column, weight and subcolumn tables.
 */
package com.telvivo.magix.collage;

import java.util.ArrayList;

public class ColageRect {

	public int row;
	public int[] column;
	public String[] weight;
	public ArrayList<int[]> subcolumn;

}
