/*
 * Loads the nine/index data and builds the tab from it: a five-column navigation grid, and a
 * ViewPager with one goods-list fragment per category, linked to the tab strip. The pager adapter
 * reads the categories field, so replacing that field on each load changes what the pager shows. A
 * jump may arrive before or after the data arrives; jumpTag holds it until a category with that
 * tag exists and then selects that page.
 */
package com.calnovex.shoppingguide.page.index.nine.presenter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app807218.R;
import com.calnovex.shoppingguide.model.JumpBean;
import com.calnovex.shoppingguide.net.ApiFactory;
import com.calnovex.shoppingguide.net.ApiResult;
import com.calnovex.shoppingguide.net.RequestParams;
import com.calnovex.shoppingguide.page.index.nine.IndexNineView;
import com.calnovex.shoppingguide.page.index.nine.NineGoodsListFragment;
import com.calnovex.shoppingguide.page.index.nine.bean.NineData;
import com.calnovex.shoppingguide.util.intent.global.GlobalIntent;
import com.calnovex.shoppingguide.util.log.LogUtil;
import com.calnovex.shoppingguide.util.picload.PicLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/** The 9.9 tab: navigation entries over a pager of goods pages, one per category. */
public class IndexNinePresenter {
    private final IndexNineView view;
    /**
     * Starts empty, so a jump made before the first load finds nothing and stays pending.
     */
    private List<NineData.Entry> categories = new ArrayList<>();
    /**
     * Tag of the page waiting to be selected; null when no jump is pending.
     */
    private String jumpTag;

    public IndexNinePresenter(IndexNineView view) {
        this.view = view;
    }

    public void loadData(int type) {
        // Only type 70002 shows the loading layout and hides the error layout; refresh passes
        // 70001 and skips this step.
        if (type == 70002) {
            view.getLinearLoading().setVisibility(View.VISIBLE);
            view.getLinearErrorReload().setVisibility(View.GONE);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("", RequestParams.wrap("nine/index"));
        ApiFactory.create("http://mapi.example/").requestNineIndex(RequestParams.build(params, view.getCurrentActivity()))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResult<NineData>>() {
                    @Override
                    public void call(ApiResult<NineData> result) {
                        // When the view returns no loading layout, the answer is dropped without
                        // touching any widget.
                        if (view.getLinearLoading() == null) return;
                        // Thrown so that RxJava routes a non-zero status to the error action.
                        if (result.getStatus() != 0) throw new IllegalStateException(result.getMsg());
                        show(result.getData());
                        done();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        LogUtil.error("IndexNinePresenter-loadData-error-->" + e);
                        if (view.getLinearLoading() == null) return;
                        // The error layout and its reload listener appear only while the pager has
                        // no adapter, that is, before any successful load; after that, a failed
                        // refresh keeps the data already shown.
                        if (view.getViewPager().getAdapter() == null) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                            view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    loadData(70002);
                                }
                            });
                        }
                        done();
                    }
                });
    }

    public void refresh() {
        loadData(70001);
    }

    public void jumpToPage(String url) {
        // Keeps only the URL's tag query parameter; a null URL clears any pending jump.
        jumpTag = url == null ? null : Uri.parse(url).getQueryParameter("tag");
        selectJumpPage();
    }

    private void selectJumpPage() {
        // The loop ends at the first match because the match clears jumpTag. Example: tags a, b, c
        // with jumpTag b select page 1. With no match, the tag stays pending for the next show().
        for (int i = 0; jumpTag != null && i < categories.size(); i++) {
            if (jumpTag.equals(categories.get(i).getTag())) {
                view.getViewPager().setCurrentItem(i);
                jumpTag = null;
            }
        }
    }

    private void done() {
        view.getLinearLoading().setVisibility(View.GONE);
        view.getSwipeToLoadLayout().setRefreshing(false);
    }

    private void show(NineData data) {
        view.getLinearErrorReload().setVisibility(View.GONE);
        RecyclerView navigation = view.getRecyclerNavigation();
        navigation.setLayoutManager(new GridLayoutManager(view.getCurrentActivity(), 5));
        navigation.setAdapter(new NavAdapter(data.getNavigation()));
        categories = data.getCategories();
        ViewPager pager = view.getViewPager();
        // Saved before the new adapter is set and restored after it, so a refresh keeps the user
        // on the same page.
        int current = pager.getCurrentItem();
        pager.setAdapter(new FragmentStatePagerAdapter(view.getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is a fragment built from its category's tag; the adapter reads the
                // categories field at call time.
                return NineGoodsListFragment.newInstance(categories.get(position).getTag());
            }

            @Override
            public int getCount() {
                return categories.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return categories.get(position).getName();
            }
        });
        view.getTabLayout().setViewPager(pager);
        pager.setCurrentItem(current);
        // Runs last, so a pending jump overrides the restored page.
        selectJumpPage();
    }

    /**
     * Binds navigation entries to their name and icon; a tap passes a JumpBean of the entry's tag
     * and name to GlobalIntent, with nine as the origin.
     */
    private class NavAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<NineData.Entry> list;

        NavAdapter(List<NineData.Entry> list) {
            this.list = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_nine_navigation, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            NineData.Entry entry = list.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_nine_nav_name)).setText(entry.getName());
            PicLoader.loadImage(view.getCurrentActivity(), entry.getIcon(),
                    (ImageView) holder.itemView.findViewById(R.id.img_nine_nav_icon));
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalIntent.handleJump(new JumpBean(1, entry.getTag(), entry.getName()), "nine", view.getCurrentActivity());
                }
            });
        }

        @Override
        public int getItemCount() {
            return list.size();
        }
    }
}
