/*
 * Builds a TableLayout by asking a SelfieCollageRow to create each row, so every cell lands in
 * that row builder's maps. Each row's column weights come from a colon-separated string, and
 * padding depends on margin_add.
 */
package com.telvivo.magix.collage;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;

import java.util.ArrayList;

public abstract  class ViewSelfieFactory {
    public static ViewGroup SelfieaddNewView(SelfieCollageRow collargeRow, Context context, int row , int column [] , String weight[],
                                             ArrayList<int[]> subcolumn, int height, int width, boolean margin_add )
    {
        TableLayout tableLayout = new TableLayout(context);
        tableLayout.setBackgroundColor(Color.WHITE);
        tableLayout.setShrinkAllColumns(true);
        for (int i = 0; i < row; i++) {
            // "1:2" with column 2 gives {1,2}; fewer parts leave zeros, and more parts than
            // column[i] overflow the array.
            String [] weight_column = weight[i].split(":");
            int col_weight [] = new int [column[i]];
            for(int j = 0 ; j< weight_column.length ; j++)
            {
                col_weight[j] = Integer.parseInt( weight_column[j]);
            }
            System.out.println("<<<height"+height);
            View v=collargeRow.createRow(column[i] , col_weight  , subcolumn.get(i) , height,width );
// With margin_add every row gets padding; without it only the first row does.
if(margin_add) {
    if (i == 0)
        v.setPadding(1, 2, 1, 2);
    else if (i >= 1)
        v.setPadding(1, 1, 1, 2);
}else {
    if(i == 0)
        v.setPadding(1, 1, 1, 2);
}
            tableLayout.addView(v);
        }
        return  tableLayout ;
    }

}
