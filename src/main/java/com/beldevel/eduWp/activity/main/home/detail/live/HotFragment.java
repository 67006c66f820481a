/*
 * Fetches a paged list of goods for the user's subject with a POST request and shows each one as a
 * row with its sale count, title, price and cover. Tapping a row opens CourseGoldActivity with
 * that goods id. setData builds the adapter and lazyLoad sends the first request, so the response
 * callback relies on the adapter already existing. The page field is the state the click listener
 * and getList share: page 1 replaces the list, later pages append to it, and error() steps page
 * back.
 */
package com.beldevel.eduWp.activity.main.home.detail.live;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.canyinghao.canadapter.CanHolderHelper;
import com.canyinghao.canadapter.CanOnItemListener;
import com.canyinghao.canadapter.CanRVAdapter;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.home.detail.CourseGoldActivity;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.bean.GoodsListBean;
import com.beldevel.eduWp.common.ui.widget.RecyclerViewHelp;
import com.beldevel.eduWp.common.util.GlideUtils;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.http.CodeUtil;
import com.beldevel.eduWp.common.util.http.OkHttpHelper;
import com.beldevel.eduWp.common.util.lib_mgson.MGson;

import java.util.HashMap;

public class HotFragment extends BaseFragment {
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Page number sent with every request. It starts at 1, the btn_more case raises it and error()
     * lowers it, and response() uses it to decide between replacing the list (page 1) and
     * appending to it.
     */
    private  int page = 1;

    /**
     * Raw adapter created in setRecyclerView. It stays null until setData runs, and getList's
     * callback dereferences it.
     */
    CanRVAdapter adapter;

    /**
     * Takes no arguments. Every request value is read when getList runs, from page and mUserInfo.
     */
    public static HotFragment getInstance() {
        HotFragment fragment = new HotFragment();
        return fragment;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        setRecyclerView();
    }

    public void setRecyclerView(){
        RecyclerViewHelp.setVertical(activity,mRecyclerView);
        // Each row formats init_sale_num into the sign_over_person_number string resource. The
        // cover uses ic_default_1 both as the placeholder and as the error image.
        adapter = new CanRVAdapter<GoodsListBean.GoodsBean>(mRecyclerView, R.layout.item_free_online_item) {
            @Override
            protected void setView(CanHolderHelper helper, int position, GoodsListBean.GoodsBean item) {

                helper.setText(R.id.item_count, String.format(getTxtString(R.string.sign_over_person_number), String.valueOf(item.getInit_sale_num())));
                helper.setText(R.id.item_title,item.getName());
                helper.setText(R.id.item_price,item.getPrice());

                ImageView imageView = helper.getView(R.id.item_img);
                GlideUtils.loadImg(activity, item.getCover(), R.mipmap.ic_default_1, R.mipmap.ic_default_1, imageView);

            }

            @Override
            protected void setItemListener(CanHolderHelper helper) {
                // Registers the row's R.id.item child, so taps on it reach onItemChildClick below
                // with the row's adapter position.
                helper.setItemChildClickListener(R.id.item);
            }
        };
        mRecyclerView.setAdapter(adapter);

        adapter.setOnItemListener(new CanOnItemListener(){
            @Override
            public void onItemChildClick(View clickText, int position) {
                super.onItemChildClick(clickText, position);

                // Looks the item up by position before the switch. The cast is needed because the
                // adapter field is raw.
                GoodsListBean.GoodsBean item = (GoodsListBean.GoodsBean) adapter.getItem(position);

                switch (clickText.getId()) {
                    case R.id.btn_more:
                         // Raises page before the request so getList asks for the next one. For
                         // example, page 1 becomes 2 and "page"=2 is sent; if the request fails,
                         // error() puts it back to 1.
                         page++;
                        getList();
                        break;

                    case R.id.item:
                        CourseGoldActivity.activityTo(activity,item.getId());
                        break;

                }
            }

        });
    }

    @Override
    protected void lazyLoad() {
        getList();
    }

    /**
     * Builds the form arguments. size is fixed at 100 per page, and cate_id is the subject id of
     * the logged-in user read at call time.
     */
    public void getList(){
        HashMap<String, String> args = new HashMap<>();
        args.put("page", String.valueOf(page));
        args.put("size", String.valueOf(100));
        args.put("short", "hots");
        args.put("cate_id", String.valueOf(mUserInfo.getSubjectId()));
        args.put("type", "pack");

        okHttpHelper.requestPost("https://api-app.example/v1/goods/lists", args, new OkHttpHelper.OnOkHttpCallBack() {
            @Override
            public void start() {

            }

            @Override
            public void response(String str) {
                // Runs before the code check, so the loading indicator closes for error codes as
                // well as for success.
                hideLoading();
                GoodsListBean bean = MGson.newGson().fromJson(str, GoodsListBean.class);
                // Code 0 means success. Any other code is turned into a toast by CodeUtil from the
                // code and message.
                if (bean.getCode() == 0) {
                    //设置数据源
                    if (page == 1) {
                        // On the first page an empty or missing result clears the rows shown
                        // before, and then setList replaces the list with the new data.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            adapter.clear();
                        }

                        adapter.setList(bean.getData());

                    } else {
                        // For later pages an empty result only shows a toast and keeps the current
                        // rows. Otherwise the rows are appended after the existing ones.
                        if (bean.getData() == null || bean.getData().size() == 0) {
                            T.showShort(activity, "暂无更多数据");
                        } else {
                            adapter.addMoreList(bean.getData());
                        }
                    }
                } else {
                    T.showShort(activity, CodeUtil.getErrorMsg(bean.getCode(), bean.getMsg()));
                }
            }

            // On failure the list keeps whatever it showed before, and a page raised by btn_more
            // steps back.
            @Override
            public void error() {
                if (page > 1) {
                    page--;
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        // Uses the same list layout as LessonFragment, whose root holds the R.id.mRecyclerView
        // view that the binding class looks up.
        return R.layout.fragment_gold_detail_gold;
    }

    @Override
    protected String setTitle() {
        return null;
    }
}
