/*
 * Static tables describe three collage layouts, indexed 0 to 2, and helpers turn them into
 * thumbnail lists and ColageRect objects. getCollageList and the thumbnail methods build a fresh
 * list on each call. The setColage methods instead append to the shared static lists colagegrid
 * and colagegridnew, so each call adds co_item_count more entries. getColageRect and
 * getColagegridnew read colagegrid by index, so setColagegrid or setColageRect must run first.
 */
package com.telvivo.magix.collage;

import com.telvivo.magix.R;

import java.util.ArrayList;

public class BottomList {
	/**
	 * This is public and mutable, but every table holds exactly three entries, so a value above 3
	 * makes the loops throw IndexOutOfBoundsException.
	 */
	public static int co_item_count = 3;
	public static final int[] column_no = { 2, 2, 3 };
	public static final int[] collage_thumb = { R.drawable.grid_t1,
			R.drawable.grid_t2, R.drawable.grid_t3 };
	/**
	 * In each layout, row equals the length of its columns entry, and the weights and subColums
	 * entries have that same count. Each subColums array is as long as the matching columns value:
	 * layout 2 has columns {2, 1} and sub-arrays of lengths 2 and 1.
	 */
	private static final int[] row = { 2, 1, 2 };
	private static final ArrayList<int[]> columns = new ArrayList<int[]>() {
		{
			add(0, new int[] { 1, 1 });
			add(1, new int[] { 2 });
			add(2, new int[] { 2, 1 });
		}
	};
	private static ArrayList<String[]> weights = new ArrayList<String[]>() {
		{
			add(0, new String[] { "1", "1" });
			add(1, new String[] { "1:1" });
			add(2, new String[] { "1:1", "1" });
		}
	};

	private static final ArrayList<ArrayList<int[]>> subColums = new ArrayList<ArrayList<int[]>>() {
		{
			add(0, new ArrayList<int[]>() {
				{
					add(0, new int[] { 0 });
					add(1, new int[] { 0 });
				}
			});

			add(1, new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });

				}
			});
			add(2, new ArrayList<int[]>() {
				{
					add(0, new int[] { 0, 0 });
					add(1, new int[] { 0 });
				}
			});
		}
	};

	public static class CollageColumnthumb {
		public int column_no;
		public int item;
		public int rowm;

	}

	public static ArrayList<ColageRect> colagegridnew = new ArrayList<ColageRect>();
	public static ArrayList<ColageRect> colagegrid = new ArrayList<ColageRect>();

	public static ArrayList<Integer> getCollageListNew() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {

			co_list.add(collage_thumb[i]);
		}

		return co_list;
	}

	public static ArrayList<CollageColumnthumb> getCollageList() {
		ArrayList<CollageColumnthumb> co_list = new ArrayList<CollageColumnthumb>();
		for (int i = 0; i < co_item_count; i++) {
			CollageColumnthumb col = new CollageColumnthumb();
			col.column_no = column_no[i];
			col.item = collage_thumb[i];
			col.rowm = row[i];
			co_list.add(col);
		}

		return co_list;
	}

	public static ArrayList<ColageRect> setColageRectnew() {

		for (int i = 0; i < co_item_count; i++) {
			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			// The ColageRect holds references to the table's arrays rather than copies, so
			// changing their contents changes the tables for every later call.
			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegridnew.add(colageRect);
		}

		return colagegridnew;

	}

	public static ArrayList<ColageRect> setColagegrid() {

		for (int i = 0; i < co_item_count; i++) {
			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegrid.add(colageRect);
		}

		return colagegrid;

	}

	public static ArrayList<Integer> getCollageListt() {
		ArrayList<Integer> co_list = new ArrayList<Integer>();
		for (int i = 0; i < co_item_count; i++) {

			co_list.add(collage_thumb[i]);
		}

		return co_list;
	}

	/**
	 * Prints the index and reads from colagegrid, not colagegridnew.
	 */
	public static ColageRect getColagegridnew(int index) {
		System.out.println("index number" + index);
		return colagegrid.get(index);
	}

	public static ArrayList<ColageRect> setColageRect() {

		for (int i = 0; i < co_item_count; i++) {
			ColageRect colageRect = new ColageRect();

			colageRect.row = row[i];

			colageRect.column = columns.get(i);

			colageRect.weight = weights.get(i);

			colageRect.subcolumn = subColums.get(i);

			colagegrid.add(colageRect);
		}

		return colagegrid;

	}

	public static ColageRect getColageRect(int index) {

		return colagegrid.get(index);

	}

}
