/*
 * Builds the table rows of a photo collage grid and tracks every photo cell it creates. createRow
 * splits a row into columns by weight; a plain column becomes a framed PhotoView with a numbered
 * add button and a hidden remove cross, and a column marked in subcolumn holds a nested two-row
 * table built through ViewSelfieFactory, which calls back into createRow on this same instance.
 * Cells are numbered from zero in creation order and kept in selfiedroplist, so one instance must
 * build the whole grid for the numbering to stay continuous. Add-button taps go to the MyClick
 * listener, and resetImage fits a picture into a cell through its image matrix.
 */
package com.telvivo.magix.collage;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.view.Display;
import android.view.Gravity;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.Toast;

import com.telvivo.magix.MainMenu;
import com.telvivo.magix.R;
import com.telvivo.magix.collage.myclickinterface.MyClick;
import com.telvivo.magix.collage.uitouch.TouchActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mig.my.photoview.PhotoView;

public class SelfieCollageRow extends TouchActivity {

    int cellID;
    /**
     * Reported by getMinZoomScale; stays 1 until resetImage sets it to the horizontal scale.
     */
    private float mMinZoomScale = 1;
    private Context context;

    /**
     * Cells keyed by view id; each id is the map size at creation, so keys run 0..n-1 with no
     * gaps, which the renumbering loop in addImageView relies on.
     */
    public Map<Integer, ImageView> selfiedroplist = new HashMap<>();
    public Map<Integer, Drawable> imagelist = new HashMap<>();

    /**
     * Stays null until setMyClick is called, and add-button taps do nothing until then.
     */
    MyClick myClick;
    /**
     * Views of one cell: the PhotoView's tag points to this holder and both buttons' tags point to
     * the PhotoView, so a click handler can reach every view of its cell.
     */
    public static class ViewHolder{
        public PhotoView imageViewSelfie;
        public Button add_button;
        public FrameLayout frameLayout;
        public ImageButton imButton;
    }
    public SelfieCollageRow(Context context )
    {
        super(context ,1.0f,1.0f);
        this.context=context;
    }

    public View createRow(int no_of_column , int  weight [] , int subcolumn[] , int height , int width){
        return addRow( no_of_column,  weight  , subcolumn , height ,width);
    }

    /**
     * Weights are summed for the row's layout weight and to split width among nested columns; for
     * width 300 and weights {1,2} the sum is 3, giving 100 and 200. weight and subcolumn need at
     * least no_of_column entries, and an all-zero weight sum makes the width division throw.
     */
    private View addRow(int no_of_column , int  weight [] , int subcolumn[] , int height , int width){
        int sum=0;
        TableRow tableRow = new TableRow(context);
        tableRow.setBackgroundColor(Color.WHITE);
        tableRow.setClickable(true);
        for (int i = 0; i < weight.length; i++) {
                sum += weight[i];

        }

        float row_weight = (float) sum;
        TableLayout.LayoutParams params = new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT,
                TableLayout.LayoutParams.MATCH_PARENT, row_weight);


        params.gravity = Gravity.CENTER;
        params.setMargins(0, 0, BORDER_SIZE, BORDER_SIZE);
        tableRow.setLayoutParams(params);
        tableRow.setMinimumWidth(width);
        for (int i = 0; i <no_of_column ; i++) {
            int wid =(weight[i]*width)/sum;
            System.out.println("<<<wid="+wid);
            if (subcolumn[i] == 0) {
                // Plain cells get width 0 plus their weight, so TableRow sizes them from the
                // weights; wid only sizes nested columns.
                View v = addImageView(weight[i], 0, height);
               tableRow.addView(v);

            }else {
                // A column with a nonzero subcolumn entry becomes a nested two-row table of single
                // cells, each half the parent height, which registers more cells in this row's map.
                ViewGroup vGroup =addSubImageView(weight[i],wid,height);
                // Both nested rows have subcolumn {0}, so the nested call creates only plain cells
                // and the recursion stops after one level.
                int row = 2;
                ArrayList<int[]> subcolum = new ArrayList<int[]>();
                subcolum.add(new int[]{0});
                subcolum.add(new int[]{0});
                // The nested rows are built by this instance, so their cells go into its maps.
                ViewGroup nestedTable = ViewSelfieFactory.SelfieaddNewView(this, context, row, new int[]{1, 1},
                        new String[]{"1", "1"}, subcolum,height/row,wid,false);
                vGroup.addView(nestedTable);
                tableRow.addView(vGroup);
            }

        }

        return tableRow;
    }



    /**
     * Converts dp to pixels; 52 dp at density 2.0 gives 104 px.
     */
    private float getScaledValue(float value)
    {
        float density=context.getResources().getDisplayMetrics().density;
        System.out.println("density is = "+density);
        return (value * density);
    }

    /**
     * Stacks the PhotoView, the remove cross at top right and the centred add button in one
     * FrameLayout, in that order.
     */
    private View addImageView(float weight ,int  wid,int height){

        TableRow.LayoutParams params = new TableRow.LayoutParams(wid, height, weight);
        params.leftMargin = 1;
        params.rightMargin = 1;
        params.gravity = Gravity.CENTER;
        ViewHolder viewHolder = new ViewHolder();
         viewHolder.frameLayout = new FrameLayout(context);
         viewHolder.frameLayout.setLayoutParams(params);
         viewHolder.imageViewSelfie = new PhotoView(context);

        // The id is the map size before this cell is added, so cells get 0, 1, 2 in creation
        // order.
        viewHolder.imageViewSelfie.setId(selfiedroplist.size());
        viewHolder.imageViewSelfie.setTag(viewHolder);
        viewHolder.imageViewSelfie.setScaleType(ImageView.ScaleType.CENTER_CROP);
        viewHolder.imageViewSelfie.DragableEnable();
        viewHolder.imageViewSelfie.setBackgroundColor(Color.DKGRAY);
        viewHolder.imageViewSelfie.setAdjustViewBounds(false);
        viewHolder.imageViewSelfie.setId(selfiedroplist.size());


        Drawable emptyDrawable = context.getResources().getDrawable(R.drawable.transp);
        viewHolder.imageViewSelfie.setImageDrawable(emptyDrawable);
        selfiedroplist.put(viewHolder.imageViewSelfie.getId(), viewHolder.imageViewSelfie);
        viewHolder.frameLayout.addView(viewHolder.imageViewSelfie);


        FrameLayout.LayoutParams removeButtonParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        // A top margin of a fifth of the cell height and a negative right margin push the cross
        // slightly past the cell's right edge.
        removeButtonParams.setMargins(0, height / 5, -10, 0);


        viewHolder.imButton = new ImageButton(context);
        viewHolder.imButton.setLayoutParams(removeButtonParams);
        viewHolder.imButton.setImageResource(R.drawable.cross_button);
        viewHolder.imButton.setBackgroundResource(0);
        viewHolder.imButton.setTag(viewHolder.imageViewSelfie);
        viewHolder.imButton.setVisibility(View.GONE);
        viewHolder.imButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainMenu.isCollageResume=true;
                ImageView cell = (ImageView) v.getTag();

                v.setVisibility(View.GONE);

                int cellId = cell.getId();
                System.out.println("<<<::nBitSize " + MainMenu.bit.size() + " ::NumerSize " + SelfieCollageActivity.number.size());
                // Removal proceeds only while MainMenu.bit and SelfieCollageActivity.number have
                // equal sizes; entries matching this cell id are removed from both at the same
                // index so the two lists stay paired.
                if (MainMenu.bit.size() == SelfieCollageActivity.number.size()) {
                    for (int j = 0; j < SelfieCollageActivity.number.size(); j++) {
                        if (cellId == SelfieCollageActivity.number.get(j)) {
                            MainMenu.bit.remove(j);
                            SelfieCollageActivity.number.remove(j);
                        }
                    }
                    // The cell then shows the transparent drawable again and its add button
                    // reappears for a new pick.
                    imagelist.put(cell.getId(),null);
                    imagelist.remove(cellId);

                    cell.setImageDrawable(emptyDrawable);
                    ViewHolder cellHolder = (ViewHolder) cell.getTag();
                    cellHolder.add_button.setVisibility(View.VISIBLE);
                } else {
                    Toast.makeText(context, "Cant Delete All Images", Toast.LENGTH_SHORT).show();
                }
            }
        });
        int addButtonSize = (int) getScaledValue(52);


        viewHolder.frameLayout.addView(viewHolder.imButton);

        FrameLayout.LayoutParams addButtonParams = new FrameLayout.LayoutParams(addButtonSize, addButtonSize, Gravity.CENTER);
        viewHolder.add_button = new Button(context);
        viewHolder.add_button.setLayoutParams(addButtonParams);
        viewHolder.add_button.setBackgroundResource(0);
        viewHolder.add_button.setTag(viewHolder.imageViewSelfie);
        viewHolder.add_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button's tag is the cell's PhotoView, so the listener can tell which cell
                // was tapped.
                if(myClick!=null){
                    myClick.Pickclick(v);
                }
            }
        });
        // Relabels every cell's add button 1..n by position; the new cell is already in the map
        // and its add button already exists, so it gets n. Index lookup works only because ids
        // have no gaps.
        for(int i = 0 ; i< selfiedroplist.size() ; i++){
            ViewHolder viHolder = (ViewHolder) selfiedroplist.get(i).getTag();
            String value = String.valueOf(i+1);
            viHolder.add_button.setText(value);
            viHolder.add_button.setTextSize(12);
            viewHolder.add_button.setBackgroundResource(R.drawable.add_selection);
            viHolder.add_button.setVisibility(View.VISIBLE);
        }
        viewHolder.frameLayout.addView(viewHolder.add_button);

        return viewHolder.frameLayout;
    }





    /**
     * Grey fixed-width container for a split column's nested table.
     */
    private ViewGroup addSubImageView(float weight , int wid , int height) {
        TableRow.LayoutParams params = new TableRow.LayoutParams(wid, height, weight);
        params.gravity = Gravity.CENTER;
        FrameLayout frameLayout = new FrameLayout(context);
        frameLayout.setBackgroundColor(Color.GRAY);
        frameLayout.setLayoutParams(params);

        return frameLayout;
    }


    @Override
    public float getMinZoomScale() {
        return mMinZoomScale;
    }
    /**
     * Stretches the drawable to the full display width and the view's height, so its aspect ratio
     * can change; both orientation branches compute the same values. The context must be a
     * SelfieCollageActivity or the casts throw. Example: display 1080 px, drawable 540x540, view
     * 400 px tall gives scaleX 2 and scaleY about 0.74.
     */
    @Override
    public void resetImage(ImageView iv, Drawable draw ){
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        int rotation = display.getRotation();
        // 0 = portrait, 1 = landscape
        int orientation;
        switch (rotation) {
            case Surface.ROTATION_90:
            case Surface.ROTATION_270:
                orientation = 1;
                break;
            default:
                orientation = 0;
                break;
        }


        matrix = new Matrix();


        // This offset is set before postScale, so it is scaled too: (1,1) becomes (2, 0.74) in the
        // example above.
        matrix.setTranslate(1,1);
        float scaleX = 1;
        float scaleY = 1;
        if( orientation== 0){

            scaleX = (float)((SelfieCollageActivity)context).getWindowManager().getDefaultDisplay().getWidth() / draw.getIntrinsicWidth();
            scaleY = (float)iv.getHeight() / draw.getIntrinsicHeight();

            mMinZoomScale = scaleX ;
            System.out.println("<<<scale="+scaleX+" and "+scaleY);
            matrix.postScale(scaleX,scaleY);
            iv.setImageMatrix(matrix);
        }else if(orientation==1) {
            scaleX = (float)((SelfieCollageActivity)context).getWindowManager().getDefaultDisplay().getWidth() / draw.getIntrinsicWidth();
            scaleY = (float)iv.getHeight() / draw.getIntrinsicHeight();
            mMinZoomScale = scaleX;
            System.out.println("<<<scale="+scaleX+" and "+scaleY);
            matrix.postScale(scaleX,scaleY);
            iv.setImageMatrix(matrix);

        }
        // Center the image
        float redundantXSpace = (float)((SelfieCollageActivity)context).getWindowManager().getDefaultDisplay().getWidth() / 2 - ( draw.getIntrinsicWidth()*scaleX )/2;

        float FIXED_TOP = 0;
        float redundantYSpace = 0;

        redundantYSpace -= FIXED_TOP;

        System.out.println("<<<transX="+redundantXSpace);
        matrix.postTranslate(redundantXSpace- 2  , redundantYSpace);
        iv.setImageMatrix(matrix);

    }
    /**
     * Right and bottom margin of each row, in pixels.
     */
    public static final int BORDER_SIZE = 1;

    public void setMyClick(MyClick myClick) {
        this.myClick = myClick;

    }
}
