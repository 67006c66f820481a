/*
 * Hosts three child message pages in a swipeable ViewPager and keeps a RadioGroup of three buttons
 * in step with it. setData calls setViewPager, which fills the pager adapter and then adds two
 * listeners. Checking a button moves the pager to its page, and selecting a page checks its
 * button. Both listeners use the same fixed mapping: index 0 goes with radio_dynamic, 1 with
 * radio_attention and 2 with radio_comment. initData, lazyLoad and setTitle do no work of their
 * own here.
 */
package com.beldevel.eduWp.activity.main.community.user;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.beldevel.eduWp.R;
import com.beldevel.eduWp.activity.main.community.user.msg.UserMessageAttentionFragment;
import com.beldevel.eduWp.activity.main.community.user.msg.UserMessageCollectFragment;
import com.beldevel.eduWp.activity.main.community.user.msg.UserMessageCommentFragment;
import com.beldevel.eduWp.base.BaseFragment;
import com.beldevel.eduWp.common.adapter.MyFragmentPagerAdapter;

public class UserMessageFragment extends BaseFragment {

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.radio_dynamic)
    RadioButton radio_dynamic;
    @BindView(R.id.radio_attention)
    RadioButton radio_attention;
    @BindView(R.id.radio_comment)
    RadioButton radio_comment;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Returns a new fragment on every call, with no arguments bundle, because the fragment reads
     * no input.
     */
    public static UserMessageFragment getInstance() {
        UserMessageFragment fragment = new UserMessageFragment();
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_community_user_msg;
    }

    @Override
    protected void initData() {
        super.initData();

    }

    @Override
    protected void setData() {
        // Builds the pager once the base class has bound the views, since setViewPager uses the
        // bound viewPager and radioGroup fields.
        setViewPager();

    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    protected String setTitle() {
        // No title text is supplied for this fragment.
        return null;
    }

    public void setViewPager(){
        // Uses the child fragment manager, so the three page fragments belong to this fragment
        // rather than to its activity.
        MyFragmentPagerAdapter adapter=new MyFragmentPagerAdapter(getChildFragmentManager());

        // The order of these addFragment calls sets the page indexes 0, 1 and 2 that both
        // listeners below rely on; reordering the calls means changing both switches.
        adapter.addFragment(UserMessageCollectFragment.getInstance(),"赞和收藏");
        adapter.addFragment(UserMessageAttentionFragment.getInstance(),"新增关注");
        adapter.addFragment(UserMessageCommentFragment.getInstance(),"评论和回答");

        viewPager.setAdapter(adapter);
        // Stops the pager from saving and restoring its own state, such as the current page, along
        // with the fragment's view state.
        viewPager.setSaveEnabled(false);
        // A limit of 3 is more than the two neighbours any page can have among three pages, so all
        // three child pages stay alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);

        // Button ids with no case here fall to the default branch and leave the current page
        // unchanged.
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
            switch (checkedId) {
                case R.id.radio_dynamic:
                    viewPager.setCurrentItem(0);
                    break;
                case R.id.radio_attention:
                    viewPager.setCurrentItem(1);
                    break;
                case R.id.radio_comment:
                    viewPager.setCurrentItem(2);
                    break;

                default:
                    break;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Clears every button before checking the one that matches the page. Checking it
                // also fires the radio group listener above, which asks for the page that is
                // already showing.
                radio_dynamic.setChecked(false);
                radio_attention.setChecked(false);
                radio_comment.setChecked(false);
                switch (position) {
                    case 0:
                        radio_dynamic.setChecked(true);
                        break;
                    case 1:
                        radio_attention.setChecked(true);
                        break;
                    case 2:
                        radio_comment.setChecked(true);
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
