/*
 * Builds bottom-anchored picker dialogs from the pickerview library's WheelView: a single-column
 * list, plus two- and three-level cascades over a tree of GeosBean nodes whose getChildren gives
 * the next level. Each dialog method inflates a layout, fills its wheels with node names, and
 * wires confirm, cancel and outside-tap dismissal. It then sizes the window to the display width
 * and shows it only when the hosting Activity isn't finishing. Cascading wheels share mutable name
 * lists that selection listeners clear and refill, swapping in fresh adapters, while getIndex maps
 * preselected names to wheel positions. Results go back through the callback interfaces, either as
 * a position or as code and name pairs.
 */
package com.beldevel.eduWp.common.util.pick;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.bean.GeosBean;

import java.util.ArrayList;
import java.util.List;

public class Util {

    /**
     * Shows a one-wheel picker over list with position i preselected, and reports the position the
     * wheel rests on to click when confirm is tapped.
     */
    public static void alertBottomWheelOption(Context context, int theme,
                                              final ArrayList<?> list, int i, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_bottom_wheel_option, null);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        final WheelView wv_option = (WheelView) view.findViewById(R.id.wv_option);
        wv_option.setAdapter(new ArrayWheelAdapter<>(list));
        wv_option.setCyclic(false);
        wv_option.setTextSize((float) 18);
        wv_option.setCurrentItem(i);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Dismissing first means the callback runs with this dialog already closing.
                dialog.dismiss();
                click.onClick(v, wv_option.getCurrentItem());
            }
        });
        // Cancel closes without calling click, so the caller gets no result.
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Releasing a touch above the top edge of ll_container closes the dialog, like tapping
        // outside it. Returning true consumes every touch on the root view. getTop is in the
        // parent's coordinates and getY in the root view's, so the check lines up when
        // ll_container sits directly in the root.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && ((int) event.getY()) < height) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        // 80 is the value of Gravity.BOTTOM, so the window is anchored to the bottom edge, with x
        // left at 0.
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = 80;
        // A minimum width this large makes the content ask for all the room it can get; the window
        // width, set below to the display width, is what bounds it.
        view.setMinimumWidth(10000);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        // The context must be an Activity, or the cast throws ClassCastException before anything
        // is shown; its display supplies the width.
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        // Display.getWidth gives the width in pixels, so the dialog spans edge to edge.
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        // For an Activity that is finishing the dialog is built but never shown.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Opens the single-wheel picker at position 0 and, on confirm, writes the chosen string into
     * textView. Example: mList ["A","B","C"] with the wheel stopped on position 1 sets textView to
     * "B".
     */
    public static void OneSel(Context con, ArrayList<String> mList, TextView textView){

        Util.alertBottomWheelOption(con, R.style.Dialog_Bottom_Up, mList, 0, new Util.OnWheelViewClick() {
            @Override
            public void onClick(View view, int postion) {
                textView.setText(mList.get(postion).toString());
            }
        });

    }


    /**
     * Receives the confirming view and the wheel position selected when confirm was tapped.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }

    /**
     * Shows a three-wheel cascade over allList, preselecting by the names province, city and
     * county, and passes click the code and name of each chosen node. Every top-level node needs a
     * non-null children list, since its size is read unguarded both here and in the first wheel's
     * listener.
     */
    public static void alertProvinceWheelOption(Context context, int theme,
                                                final List<GeosBean> allList,
                                                String province,String city,String county,
                                                final OnProvinceViewClick click) {
        final Dialog dialog = new Dialog(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_province, null);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        final WheelView wv_option_1 = (WheelView) view.findViewById(R.id.wv_province);
        final WheelView wv_option_2 = (WheelView) view.findViewById(R.id.wv_city);
        final WheelView wv_option_3 = (WheelView) view.findViewById(R.id.wv_area);

        // These lists back the wheels' adapters and are captured by the listeners below, which
        // clear and refill them in place when a higher wheel moves.
        final ArrayList<String> list1 = new ArrayList<>();
        final ArrayList<String> citys = new ArrayList<>();
        final ArrayList<String> regions = new ArrayList<>();
        if(allList != null){
            for(int i=0; i<allList.size(); i++){
                list1.add(allList.get(i).getName());
            }
        }

        // An empty or unmatched province name makes getIndex return 0, so the cities of the first
        // node are loaded.
        if(list1.size()>0){
            for(int i=0; i<allList.get(getIndex(list1,province)).getChildren().size(); i++){
                citys.add(allList.get(getIndex(list1,province)).getChildren().get(i).getName());
            }
        }

        // Districts are filled only if the chosen province has cities; the chosen city's children
        // list must then be non-null, because its size is read here without a check.
        if(citys.size()>0){
            for(int i=0; i<allList.get(getIndex(list1,province)).getChildren().get(getIndex(citys,city)).getChildren().size(); i++){
                regions.add(allList.get(getIndex(list1,province)).getChildren().get(getIndex(citys,city)).getChildren().get(i).getName());
            }
        }

        wv_option_1.setAdapter(new ArrayWheelAdapter<String>(list1));
        wv_option_1.setCyclic(false);
        wv_option_1.setTextSize((float) 16);
        // Empty names keep position 0, and a non-empty name missing from the list also lands on 0
        // through getIndex.
        if (TextUtils.isEmpty(province)){
            wv_option_1.setCurrentItem(0);
        }else{
            wv_option_1.setCurrentItem(getIndex(list1,province));
        }

        wv_option_2.setAdapter(new ArrayWheelAdapter<String>(citys));
        wv_option_2.setCyclic(false);
        wv_option_2.setTextSize((float) 16);
        if (TextUtils.isEmpty(city)){
            wv_option_2.setCurrentItem(0);
        }else{
            wv_option_2.setCurrentItem(getIndex(citys,city));
        }

        wv_option_3.setAdapter(new ArrayWheelAdapter<String>(regions));
        wv_option_3.setCyclic(false);
        wv_option_3.setTextSize((float) 16);
        if (TextUtils.isEmpty(county)){
            wv_option_3.setCurrentItem(0);
        }else{
            wv_option_3.setCurrentItem(getIndex(regions,county));
        }

        wv_option_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // Changing the province rebuilds the city list from the new node and resets both
                // lower wheels to 0. Example: index 3 loads the names of allList.get(3)'s
                // children, and districts come from its first city, so that node needs at least
                // one city.
                citys.clear();
                for(int i = 0;i< allList.get(index).getChildren().size(); i++){
                    citys.add(allList.get(index).getChildren().get(i).getName());
                }
                wv_option_2.setCurrentItem(0);
                wv_option_2.setAdapter(new ArrayWheelAdapter<String>(citys));
                regions.clear();
                List<GeosBean> children = allList.get(index).getChildren().get(0).getChildren();
                // A first city with a null or empty district list leaves the district wheel empty.
                if(children != null && children.size()>0){
                    for(int i = 0;i< children.size(); i++){
                        regions.add(children.get(i).getName());
                    }
                }
                wv_option_3.setCurrentItem(0);
                wv_option_3.setAdapter(new ArrayWheelAdapter<String>(regions));

            }
        });

        wv_option_2.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                // The district wheel is emptied first and refilled only when the selected city has
                // a children list. The province is read from the first wheel's position, because
                // index alone names only the city.
                regions.clear();
                wv_option_3.setAdapter(new ArrayWheelAdapter<String>(regions));
                List<GeosBean> children = allList.get(wv_option_1.getCurrentItem()).getChildren();
                List<GeosBean> children1 = children.get(index).getChildren();
                if(children1 != null){
                    for(int i = 0;i<children1.size(); i++){
                        regions.add(allList.get(wv_option_1.getCurrentItem()).getChildren().get(index).getChildren().get(i).getName());
                    }
                    wv_option_3.setCurrentItem(0);
                    wv_option_3.setAdapter(new ArrayWheelAdapter<String>(regions));
                }
            }
        });

        // District moves need no reaction, since that position is read only when confirm is
        // tapped.
        wv_option_3.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                // Example: positions 2, 0 and 1 report allList[2], then its child 0, then that
                // child's child 1, each as a code followed by a name.
                int currentItem = wv_option_1.getCurrentItem();
                int currentItem1 = wv_option_2.getCurrentItem();
                int currentItem2 = wv_option_3.getCurrentItem();


                // A null or empty district list means no district is looked up. The
                // callback then gets code 0 and an empty name for the third level.
                List<GeosBean> children = allList.get(currentItem).getChildren().get(currentItem1).getChildren();
                if(children != null && !children.isEmpty()){
                    click.onClick(v,allList.get(currentItem).getCode(),allList.get(currentItem).getName(),
                            allList.get(currentItem).getChildren().get(currentItem1).getCode(),allList.get(currentItem).getChildren().get(currentItem1).getName(),
                            allList.get(currentItem).getChildren().get(currentItem1).getChildren().get(currentItem2).getCode(),allList.get(currentItem).getChildren().get(currentItem1).getChildren().get(currentItem2).getName());
                }else{
                    click.onClick(v,allList.get(currentItem).getCode(),allList.get(currentItem).getName(),
                            allList.get(currentItem).getChildren().get(currentItem1).getCode(),allList.get(currentItem).getChildren().get(currentItem1).getName(),
                            0,"");
                }


            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Same outside-tap rule as the single-wheel picker: a release above ll_container closes
        // the dialog without a result.
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && ((int) event.getY()) < height) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = 80;
        view.setMinimumWidth(10000);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Gets the confirming view, then code and name pairs ordered top level, second level, third
     * level.
     */
    public interface OnProvinceViewClick {
        void onClick(View view, int p, String P, int c , String C , int a , String A);
    }


    /**
     * 省市两联
     * @param context
     * @param theme
     * @param allList
     * @param click
     */
    public static void alertProvinceWheelOption(Context context, int theme,
                                                final List<GeosBean> allList,
                                                String province,String city,final OnProvinceCityViewClick click) {
        // Two-wheel form of the cascade: it inflates its own layout with only the province and
        // city wheels and reports the chosen top-level and second-level nodes.
        final Dialog dialog = new Dialog(context, theme);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_province_, null);
        TextView btnSubmit = (TextView) view.findViewById(R.id.btnSubmit);
        final WheelView wv_option_1 = (WheelView) view.findViewById(R.id.wv_province);
        final WheelView wv_option_2 = (WheelView) view.findViewById(R.id.wv_city);

        final ArrayList<String> list1 = new ArrayList<>();
        final ArrayList<String> citys = new ArrayList<>();

        if(allList != null){
            for(int i=0; i<allList.size(); i++){
                list1.add(allList.get(i).getName());
            }
        }

        // An unmatched or empty province name falls back to the first node's cities; each
        // top-level node needs a non-null children list.
        if(list1.size()>0){
            for(int i=0; i<allList.get(getIndex(list1,province)).getChildren().size(); i++){
                citys.add(allList.get(getIndex(list1,province)).getChildren().get(i).getName());
            }
        }

        wv_option_1.setAdapter(new ArrayWheelAdapter<String>(list1));
        wv_option_1.setCyclic(false);
        wv_option_1.setTextSize((float) 16);
        if (TextUtils.isEmpty(province)){
            wv_option_1.setCurrentItem(0);
        }else{
            wv_option_1.setCurrentItem(getIndex(list1,province));
        }

        wv_option_2.setAdapter(new ArrayWheelAdapter<String>(citys));
        wv_option_2.setCyclic(false);
        wv_option_2.setTextSize((float) 16);
        if (TextUtils.isEmpty(city)){
            wv_option_2.setCurrentItem(0);
        }else{
            wv_option_2.setCurrentItem(getIndex(citys,city));
        }

        // Moving the first wheel refills the shared city list from the newly chosen node and
        // returns the city wheel to position 0.
        wv_option_1.setOnItemSelectedListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                citys.clear();
                for(int i = 0;i< allList.get(index).getChildren().size(); i++){
                    citys.add(allList.get(index).getChildren().get(i).getName());
                }
                wv_option_2.setCurrentItem(0);
                wv_option_2.setAdapter(new ArrayWheelAdapter<String>(citys));

            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
                int currentItem = wv_option_1.getCurrentItem();
                int currentItem1 = wv_option_2.getCurrentItem();

                // The chosen top-level node needs at least one child, since the second-level node
                // is fetched by position without a check.
                click.onClick(v,allList.get(currentItem).getCode(),allList.get(currentItem).getName(),
                        allList.get(currentItem).getChildren().get(currentItem1).getCode(),allList.get(currentItem).getChildren().get(currentItem1).getName());

            }
        });
        view.findViewById(R.id.btnCancel).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int height = v.findViewById(R.id.ll_container).getTop();
                if (event.getAction() == MotionEvent.ACTION_UP && ((int) event.getY()) < height) {
                    dialog.dismiss();
                }
                return true;
            }
        });
        android.view.WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.x = 0;
        lp.y = -1000;
        lp.gravity = 80;
        view.setMinimumWidth(10000);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        dialog.setContentView(view);
        Activity activity = (Activity) context;
        Display d = activity.getWindowManager().getDefaultDisplay();
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = d.getWidth();
        dialog.getWindow().setAttributes(p);
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }


    /**
     * Gets the confirming view, then the code and name of the chosen top-level node, then those of
     * its chosen child.
     */
    public interface OnProvinceCityViewClick {
        void onClick(View view, int p, String P, int c , String C);
    }

    /**
     * Returns the position of the first entry equal to value, or 0 when arr is null or empty,
     * value is null, or nothing matches. Example: ["A","B","C"] with "C" gives 2 and with "Z"
     * gives 0, so a missing name selects the first item.
     */
    public static int getIndex(ArrayList<String> arr,String value){
        if(arr==null||arr.size()==0||value==null){
            return 0;
        }
        int index= 0;
        for(int i=0;i<arr.size();i++){
            if(value.equals(arr.get(i))){
                index = i;
                // Stopping at the first match means duplicate names always resolve to the earliest
                // position.
                break;
            }
        }
        return index;
    }
}
