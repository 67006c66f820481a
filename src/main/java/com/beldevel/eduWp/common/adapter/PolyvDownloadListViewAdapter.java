/*
 * Drives a swipe-to-delete ListView of download tasks, each identified by its vid, bitrate and
 * file type. The constructor asks the manager for a downloader for every task. fillValues binds
 * each row and attaches fresh listeners to that row's downloader; these listeners write progress
 * to the database on each progress callback and touch the row's views only while the row is still
 * on screen. A finished task is marked complete in the database, removed from the list and handed
 * to the success listener. Bulk actions start, pause or delete tasks through the manager, the
 * database and the list, then rebind the rows. The database helper, success listener and
 * application context are static fields shared by all instances.
 */
package com.beldevel.eduWp.common.adapter;

import android.content.Context;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.easefun.polyv.livecloudclass.scenes.EventBusBean;
import com.easefun.polyv.livecommon.ui.widget.swipe.PLVSwipeLayout;
import com.easefun.polyv.livecommon.ui.widget.swipe.adapters.PLVBaseSwipeAdapter;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderSpeedListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStartListener2;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderWaitingListener;
import com.beldevel.eduWp.AppContext;
import com.beldevel.eduWp.R;
import com.beldevel.eduWp.bean.CacheDownBean;
import com.beldevel.eduWp.common.ui.dialog.DialogHelper;
import com.beldevel.eduWp.common.util.T;
import com.beldevel.eduWp.common.util.data.UserInfo;
import com.beldevel.eduWp.common.util.polyv.PolyvErrorMessageUtils;
import com.beldevel.eduWp.common.util.polyv.bean.PolyvDownloadInfo;
import com.beldevel.eduWp.common.util.polyv.database.PolyvDownloadSQLiteHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * ListView中滑动删除菜单的适配器
 */
public class PolyvDownloadListViewAdapter extends PLVBaseSwipeAdapter {
    /**
     * Context used for inflating rows, formatting sizes, toasts and the error dialog.
     */
    private Context context;
    /**
     * Scratch holder for the row being built or bound; generateView and fillValues overwrite it on
     * each call, so it refers only to the most recent row, while listeners keep the holder they
     * were given at bind time.
     */
    private ViewHolder viewHolder;  //初始化组件
    /**
     * Same list object the caller passed in, not a copy; deletions and completed downloads remove
     * entries from it directly, so the caller sees those changes.
     */
    private List<PolyvDownloadInfo> lists;
    /**
     * Static, so it is shared by every adapter instance and reassigned by each constructor; the
     * inner listeners use it to persist progress.
     */
    private static PolyvDownloadSQLiteHelper downloadSQLiteHelper;//polyvapp做缓存使用
    /**
     * Static: a listener set through any instance receives completions from the rows of all
     * instances.
     */
    private static DownloadSuccessListener downloadSuccessListener;//下载成功拦截器

    /**
     * Used to map a list index to its on-screen child by subtracting the first visible position.
     */
    private ListView lv_download;
    /**
     * When true, rows show a selection icon that reflects each entry's selected flag.
     */
    private boolean isShowSel = false;

    /**
     * 存储用户添加的下载信息表
     */
    public PolyvDownloadListViewAdapter(List<PolyvDownloadInfo> lists, Context context, ListView lv_download) {
        this.lists = lists;
        this.context = context;
        // Kept in a static field so the static helper and the static speed listener, which hold no
        // adapter reference, can format sizes.
        appContext = context.getApplicationContext();
        this.lv_download = lv_download;


        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(context);

        init();
    }

    /**
     * 初始化下载器列表
     */
    private void init() {
        // Only the side effect of the manager call matters here; the returned downloader is
        // discarded.
        for (int i = 0; i < lists.size(); i++) {
            PolyvDownloadInfo downloadInfo = lists.get(i);
            String vid = downloadInfo.getVid();//视频ID
            int bitRate = downloadInfo.getBitrate();//下载视频的清晰度
            int fileType = downloadInfo.getFileType();//下载视频的文件类型，指音频或视频

            //这里为了每次主动去创建一个下载中的下载器
            PolyvDownloaderManager.getPolyvDownloader(vid, bitRate, fileType);
        }
    }

    /**
     * 作用：全部开始下载
     */
    public void downloadAll() {
        List<String> unFished = new ArrayList<>();// 未完成
        // Reads every stored task from the database rather than from the adapter list, so tasks
        // absent from this list are started too.
        List<PolyvDownloadInfo> downloadInfos = downloadSQLiteHelper.getAll();

        for (int i = 0; i < downloadInfos.size(); i++) {
            PolyvDownloadInfo downloadInfo = downloadInfos.get(i);
            long percent = downloadInfo.getPercent();
            long total = downloadInfo.getTotal();
            int progress;
            // Progress is an integer percentage truncated toward zero. For example, percent 59 of
            // total 60 gives 5900 / 60 = 98, so only a fully downloaded task counts as 100 and is
            // skipped. A total of 0 counts as 0% and the task is restarted.
            if (total != 0) {
                progress = (int) (percent * 100 / total);
            } else {
                progress = 0;
            }
            if (progress == 100) {
                continue;
            }
            // The manager identifies tasks by a key built from vid, bitrate and file type, the
            // same triple this adapter uses everywhere else.
            unFished.add(PolyvDownloaderManager.getKey(downloadInfo.getVid(), downloadInfo.getBitrate(), downloadInfo
                    .getFileType()));
        }
        PolyvDownloaderManager.startUnfinished(unFished, context);
    }

    /**
     * 作用：全部暂停下载
     */
    public void pauseAll() {
        // Stops every downloader first, then rewrites only the rows currently on screen.
        PolyvDownloaderManager.stopAll();

        for (int i = 0; i < lists.size(); i++) {
            // For a row scrolled off screen this index is negative or too large, so getChildAt
            // returns null and the row is skipped.
            View v = lv_download.getChildAt(i - lv_download.getFirstVisiblePosition());
            if (v != null) {
                TextView txt_down_speed = v.findViewById(R.id.txt_down_speed);
                PolyvDownloadInfo downloadInfo = lists.get(i);
                // Replaces the speed text with the amount already downloaded, since no speed
                // applies while paused.
                showPauseSpeeView(downloadInfo, txt_down_speed);
            }

        }
    }


    /**
     * 作用：全部删除下载
     */
    public void deleteAllTask() {
        for (int i = 0; i < lists.size(); i++) {
            //点击的下载任务的VID
            PolyvDownloadInfo downloadInfo = lists.get(i);
            // Removes the downloader from the manager, deletes its downloaded file, then deletes
            // its database record; the list is cleared only after the loop, so indexes stay valid
            // while iterating.
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(),
                    downloadInfo.getBitrate(), downloadInfo.getFileType());
            polyvDownloader.deleteVideo();
            downloadSQLiteHelper.delete(downloadInfo);
        }
        lists.clear();
        notifyDataSetChanged();
    }

    /**
     * 作用：删除下载
     */
    public void deleteTask(int position) {
        // Positions at or past the end are ignored. The entry is removed from the list before its
        // file and record are deleted.
        if (position < lists.size()) {
            PolyvDownloadInfo downloadInfo = lists.remove(position);
            PolyvDownloader polyvDownloader = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(),
                    downloadInfo.getBitrate(), downloadInfo.getFileType());
            polyvDownloader.deleteVideo();
            downloadSQLiteHelper.delete(downloadInfo);
            notifyDataSetChanged();
        }
    }

    /**
     * 作用：删除任务
     */
    public void deleteSelTask() {
        List<PolyvDownloadInfo> list = new ArrayList<>();
        // Rebuilds the list from the unselected entries in their original order and deletes the
        // file and record of each selected one, instead of removing in place, which would shift
        // indexes during the loop.
        for (int i = 0; i < lists.size(); i++) {
            PolyvDownloadInfo downloadInfo = lists.get(i);
            if (downloadInfo.isSel()) {
                PolyvDownloader polyvDownloader = PolyvDownloaderManager.clearPolyvDownload(downloadInfo.getVid(),
                        downloadInfo.getBitrate(), downloadInfo.getFileType());
                polyvDownloader.deleteVideo();
                downloadSQLiteHelper.delete(downloadInfo);
            } else {
                list.add(downloadInfo);
            }
        }
        lists.clear();
        lists.addAll(list);
        notifyDataSetChanged();
        // Posts the same event code that a finished download posts, then shows a confirmation
        // toast.
        EventBus.getDefault().post(new EventBusBean(21));
        AppContext.isDowning = false;
        T.showShort(context, "取消成功");
    }

    /**
     * 是否有选中项
     */
    public boolean isHaveSel() {
        // Returns on the first selected entry; an empty list gives false.
        for (int i = 0; i < lists.size(); i++) {
            if (lists.get(i).isSel()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 显示删除
     */
    public void setShowSel(boolean isShowSel) {
        this.isShowSel = isShowSel;
        notifyDataSetChanged();
    }

    /**
     * Marks every entry selected and rebinds all rows so the icons update.
     */
    public void setAllSel() {
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setSel(true);
        }
        notifyDataSetChanged();
    }

    /**
     * Clears every entry's selection and rebinds all rows.
     */
    public void setAllCancel() {
        for (int i = 0; i < lists.size(); i++) {
            lists.get(i).setSel(false);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return lists.size();
    }

    @Override
    public Object getItem(int position) {
        return lists.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change after any removal and are not stable.
        return position;
    }

    //从 Adapter 调用
    @Override
    public int getSwipeLayoutResourceId(int position) {
        // Every row uses the same swipe layout id, whatever its position.
        return R.id.sl_download;
    }

    @Override
    public View generateView(int position, ViewGroup parent) {
        View v = LayoutInflater.from(context).inflate(R.layout.polyv_listview_download_item, null);
        PLVSwipeLayout swipeLayout = (PLVSwipeLayout) v.findViewById(getSwipeLayoutResourceId(position));
        // In LayDown mode, dragging from the right edge reveals the view tagged ll_delete
        // underneath the row.
        swipeLayout.setShowMode(PLVSwipeLayout.ShowMode.LayDown);
        swipeLayout.addDrag(PLVSwipeLayout.DragEdge.Right, swipeLayout.findViewWithTag("ll_delete"));
        /**初始化组件*/
        viewHolder = new ViewHolder();
        viewHolder.txt_down_speed = (TextView) v.findViewById(R.id.txt_down_speed);

        viewHolder.item = (LinearLayout) v.findViewById(R.id.item);
        viewHolder.img_sel = (ImageView) v.findViewById(R.id.img_sel);

        viewHolder.line = v.findViewById(R.id.line);
        viewHolder.txt_name_catalog = (TextView) v.findViewById(R.id.txt_name_catalog);

        viewHolder.txt_name = (TextView) v.findViewById(R.id.txt_name);
        viewHolder.txt_down = (TextView) v.findViewById(R.id.txt_down);
        viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        // The holder is stored as the view's tag so fillValues can recover the child views without
        // looking them up again.
        v.setTag(viewHolder);
        return v;
    }

    /**
     * 获取目录
     */
    public String getCatalog(String title, String vid) {
        // Searches every cached course, then each catalog and lesson in it, for a lesson whose
        // name and vid both match; the first match's catalog name is returned. A null cache or no
        // match yields an empty string.
        List<CacheDownBean> cacheDownBeans = UserInfo.getDefaultInstant(context).getCache();
        if (cacheDownBeans != null) {
            Iterator<CacheDownBean> iterator = cacheDownBeans.iterator();
            while (iterator.hasNext()) {
                List<CacheDownBean.CatalogsBean> catalogsBeans = iterator.next().getCatalogs();
                for (CacheDownBean.CatalogsBean catalogsBean : catalogsBeans) {
                    List<CacheDownBean.CatalogsBean.LessonBean> lessonBeans = catalogsBean.getLesson();
                    for (CacheDownBean.CatalogsBean.LessonBean lessonBean : lessonBeans) {
                        //同一目录下课程名称
                        if (title.equals(lessonBean.getLesson_name()) && vid.equals(lessonBean.getVid())) {
                            return catalogsBean.getName();
                        }
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void fillValues(final int position, View convertView) {
        // Binding relies on generateView having set this tag on the row.
        viewHolder = (ViewHolder) convertView.getTag();

        PolyvDownloadInfo downloadInfo = lists.get(position);
        String vid = downloadInfo.getVid();//视频ID
        int bitRate = downloadInfo.getBitrate();//下载视频的清晰度
        long percent = downloadInfo.getPercent();//下载长度
        long total = downloadInfo.getTotal();//下载总长度
        String title = downloadInfo.getTitle();//下载标题
        long filesize = downloadInfo.getFilesize();//下载音频/视频的文件大小
        int fileType = downloadInfo.getFileType();//下载视频的文件类型，指音频或视频
        int progress;
        if (total != 0) {
            progress = (int) (percent * 100 / total);
        } else {
            progress = 0;
        }
        // Fetched from the manager by the same vid, bitrate and file type; the listeners attached
        // below are set on this object.
        PolyvDownloader polyvDownloader = PolyvDownloaderManager.getPolyvDownloader(vid, bitRate, fileType);
        //默认显示下载进度 和速度的布局
        viewHolder.progressBar.setVisibility(View.VISIBLE);
        viewHolder.txt_down_speed.setVisibility(View.VISIBLE);
        // A finished task hides its progress bar and speed text.
        if (progress == 100) {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.txt_down_speed.setVisibility(View.GONE);
        } else {

            // An active download shows a zero speed until the speed listener reports a value; any
            // other unfinished state shows the downloaded size. Example: progress 25 with filesize
            // 8,000,000 bytes shows the formatted size of 2,000,000 bytes.
            if (polyvDownloader.isDownloading()) {
                viewHolder.txt_down_speed.setText("0.00B/S");
            } else if (PolyvDownloaderManager.isWaitingDownload(vid, bitRate, fileType)) {
                viewHolder.txt_down_speed.setText(Formatter.formatFileSize(context, progress * filesize / 100));
            } else {
                viewHolder.txt_down_speed.setText(Formatter.formatFileSize(context, progress * filesize / 100));
            }
        }

        viewHolder.txt_name.setText(title);
        viewHolder.txt_name_catalog.setText(getCatalog(title, vid));

        // Shows the downloaded size over the total size, with the downloaded part derived from the
        // integer percentage rather than from the byte count.
        viewHolder.txt_down.setText(Formatter.formatFileSize(context, progress * filesize / 100) + "/" +
                Formatter.formatFileSize(context, filesize));
        viewHolder.progressBar.setProgress(progress);
        // Each bind replaces the downloader's listeners with new ones bound to this holder and
        // position.
        viewHolder.setDownloadListener(polyvDownloader, downloadInfo, position, lists);

        // The catalog header and divider show only when this row's catalog differs from the
        // previous row's, so consecutive lessons of one catalog appear under a single header. The
        // first row always shows them. Two neighbouring rows with no catalog match both yield an
        // empty string, so the second row hides its header.
        if (position != 0) {
            PolyvDownloadInfo downloadInfoNext = lists.get(position - 1);
            String titleNext = downloadInfoNext.getTitle();
            String vidNext = downloadInfoNext.getVid();
            if (viewHolder.txt_name_catalog.getText().toString().equals(getCatalog(titleNext, vidNext))) {
                viewHolder.txt_name_catalog.setVisibility(View.GONE);
                viewHolder.line.setVisibility(View.GONE);
            } else {
                viewHolder.txt_name_catalog.setVisibility(View.VISIBLE);
                viewHolder.line.setVisibility(View.VISIBLE);
            }
        } else {
            viewHolder.txt_name_catalog.setVisibility(View.VISIBLE);
            viewHolder.line.setVisibility(View.VISIBLE);
        }

        if (isShowSel) {
            viewHolder.img_sel.setVisibility(View.VISIBLE);
            if (downloadInfo.isSel()) {
                viewHolder.img_sel.setImageResource(R.mipmap.ic_cache_sel_p);
            } else {
                viewHolder.img_sel.setImageResource(R.mipmap.ic_cache_sel_n);
            }
        } else {
            viewHolder.img_sel.setVisibility(View.GONE);
        }
        // Tapping a row toggles its selected flag even when the selection icon is hidden, then
        // rebinds all rows.
        viewHolder.item.setOnClickListener(v -> {
            if (downloadInfo.isSel()) {
                downloadInfo.setSel(false);
            } else {
                downloadInfo.setSel(true);
            }
            notifyDataSetChanged();
        });
    }

    /**
     * 下载成功监听器
     */
    public interface DownloadSuccessListener {
        void onDownloadSuccess(PolyvDownloadInfo downloadInfo);
    }

    /**
     * Writes the static field, so this listener replaces any listener set through another
     * instance.
     */
    public void setDownloadSuccessListener(DownloadSuccessListener downloadSuccessListener) {
        PolyvDownloadListViewAdapter.downloadSuccessListener = downloadSuccessListener;
    }

    /**
     * Application context shared by the static members; each constructor reassigns it.
     */
    private static Context appContext;

    /*
     * 显示下载暂停时的view
     */
    private static void showPauseSpeeView(PolyvDownloadInfo downloadInfo, TextView txt_down_speed) {
        long percent = downloadInfo.getPercent();
        long total = downloadInfo.getTotal();
        int progress;
        if (total != 0) {
            progress = (int) (percent * 100 / total);
        } else {
            progress = 0;
        }
        long filesize = downloadInfo.getFilesize();
        // Example: percent 50 of total 200 gives progress 25; with a filesize of 4,000,000 bytes
        // the text shows the formatted size of 1,000,000 bytes.
        long loadedSize = progress * filesize / 100;// 已经下载了多少
        String fileSize = Formatter.formatFileSize(appContext, loadedSize);
        txt_down_speed.setText(fileSize);
    }

    /**
     * Inner (non-static) so setDownloadListener can read the adapter's list view and context. The
     * four listeners it attaches each hold the holder and list view only weakly, so once either is
     * collected their updates stop instead of keeping it alive.
     */
    private class ViewHolder {
        ImageView img_sel;
        TextView txt_name_catalog;
        View line;

        LinearLayout item;

        TextView txt_name;

        TextView txt_down;
        TextView txt_down_speed;
        ProgressBar progressBar;

        /**
         * 为当前条目的下载器添加各个listener
         */
        public void setDownloadListener(PolyvDownloader polyvDownloader, PolyvDownloadInfo downloadInfo, int position,
                                        List<PolyvDownloadInfo> lists) {
            //下载速度监听器
            polyvDownloader.setPolyvDownloadSpeedListener(new MyDownloadSpeedListener(lv_download, this, polyvDownloader,
                    position));
            //下载进度监听器
            polyvDownloader.setPolyvDownloadProressListener2(new MyDownloadListener(context, lv_download, this, downloadInfo,
                    position, lists));

            //下载是否开始监听器
            polyvDownloader.setPolyvDownloadStartListener2(new MyDownloaderStartListener(lv_download, this, position));

            //开始等待下载监听器
            polyvDownloader.setPolyvDownloadWaitingListener(new MyDownloaderWaitingListener(lv_download, this, position));
        }
    }

    /**
     * 下载等待listener
     */
    private static class MyDownloaderWaitingListener implements IPolyvDownloaderWaitingListener {
        // 使用WeakReference防止内存泄露
        private WeakReference<ListView> wr_lv_download;
        /**
         * Position at bind time; it does not change if rows are later removed.
         */
        private int position;
        private WeakReference<ViewHolder> viewHolder;

        MyDownloaderWaitingListener(ListView lv_download, ViewHolder viewHolder, int position) {
            this.wr_lv_download = new WeakReference<>(lv_download);
            this.viewHolder = new WeakReference<>(viewHolder);
            this.position = position;
        }

        /**
         * 是否还可以更新view
         */
        private boolean canUpdateView() {
            // True only while the list view and holder are still reachable and the row at the
            // bound position is currently on screen.
            ListView lv_download = wr_lv_download.get();
            return lv_download != null && viewHolder.get() != null && lv_download.getChildAt(position -
                    lv_download.getFirstVisiblePosition())
                    != null;
        }

        @Override
        public void onEnterWaiting() {
            if (!canUpdateView()) {
                return;
            }
        }
    }

    /**
     * 下载currentItemView的下载开始listener
     */
    private static class MyDownloaderStartListener implements IPolyvDownloaderStartListener2 {
        // 使用WeakReference防止内存泄露
        private WeakReference<ListView> wr_lv_download;
        private int position;
        private WeakReference<ViewHolder> viewHolder;

        MyDownloaderStartListener(ListView lv_download, ViewHolder viewHolder, int position) {
            this.wr_lv_download = new WeakReference<>(lv_download);
            this.viewHolder = new WeakReference<>(viewHolder);
            this.position = position;
        }

        /**
         * 是否还可以更新view
         */
        private boolean canUpdateView() {
            // Same on-screen check as in the waiting listener.
            ListView lv_download = wr_lv_download.get();
            return lv_download != null && viewHolder.get() != null && lv_download.getChildAt(position -
                    lv_download.getFirstVisiblePosition())
                    != null;
        }

        @Override
        public void onStart() {
            if (!canUpdateView()) {
                return;
            }
        }
    }

    /**
     * 下载currentItemView的速度listener
     */
    private static class MyDownloadSpeedListener implements IPolyvDownloaderSpeedListener {
        // 使用WeakReference防止内存泄露
        private WeakReference<ListView> wr_lv_download;
        private int position;
        private WeakReference<ViewHolder> viewHolder;
        /**
         * Held strongly so the speed text is written only while this downloader reports that it is
         * downloading.
         */
        private PolyvDownloader polyvDownloader;

        MyDownloadSpeedListener(ListView lv_download, ViewHolder viewHolder, PolyvDownloader polyvDownloader,
                                int position) {
            this.wr_lv_download = new WeakReference<>(lv_download);
            this.viewHolder = new WeakReference<>(viewHolder);
            this.polyvDownloader = polyvDownloader;
            this.position = position;
        }

        /**
         * 是否还可以更新view
         */
        private boolean canUpdateView() {
            ListView lv_download = wr_lv_download.get();
            return lv_download != null && viewHolder.get() != null && lv_download.getChildAt(position -
                    lv_download.getFirstVisiblePosition())
                    != null;
        }

        @Override
        public void onSpeed(int speed) {
            if (!canUpdateView()) {
                return;
            }
            // Skips reports arriving once the downloader is no longer downloading, so a paused row
            // keeps its downloaded-size text.
            if (polyvDownloader.isDownloading()) {
                viewHolder.get().txt_down_speed.setText(Formatter.formatShortFileSize(appContext, speed) + "/S");
            }
        }
    }

    /**
     * 单个下载的监听器
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener2 {
        /**
         * Adapter context, used for size formatting and the error dialog.
         */
        private Context context;
        // 使用WeakReference防止内存泄露
        private WeakReference<ListView> wr_lv_download;
        private int position;
        /**
         * Last total reported by onDownload; onDownloadSuccess uses it to mark the record
         * complete.
         */
        private long total;
        private WeakReference<ViewHolder> viewHolder;// 避免多线程时，这个item所在的ViewHolder已经被修改了
        private PolyvDownloadInfo downloadInfo;
        /**
         * The adapter's own list, from which a finished or failed entry is removed.
         */
        private List<PolyvDownloadInfo> lists;

        MyDownloadListener(Context context, ListView lv_download, ViewHolder viewHolder, PolyvDownloadInfo downloadInfo,
                           int position, List<PolyvDownloadInfo> lists) {
            this.context = context;
            this.wr_lv_download = new WeakReference<>(lv_download);
            this.viewHolder = new WeakReference<>(viewHolder);
            this.downloadInfo = downloadInfo;
            this.position = position;
            this.lists = lists;
        }

        /**
         * 是否还可以更新view
         */
        private boolean canUpdateView() {
            ListView lv_download = wr_lv_download.get();
            return lv_download != null && viewHolder.get() != null && lv_download.getChildAt(position -
                    lv_download.getFirstVisiblePosition())
                    != null;
        }

        /**
         * 从downloading队列中删除item，并且加入到downloaded队列中
         */
        private void removeToDownloadedQueue(int position) {
            // Ignores an index past the end. After the rows are rebound, the removed entry is
            // passed to the static success listener, if one is set.
            if (position >= lists.size()) {
                return;
            }
            PolyvDownloadInfo downloadInfo = lists.remove(position);
            PolyvDownloadListViewAdapter.this.notifyDataSetChanged();
            if (downloadSuccessListener != null) {
                downloadSuccessListener.onDownloadSuccess(downloadInfo);
            }
        }

        @Override
        public void onDownload(long downloaded, long total) {
            this.total = total;
            // 本地数据库保存下载百分比
            downloadInfo.setPercent(downloaded);
            downloadInfo.setTotal(total);
            // Progress is persisted before the visibility check, so the database stays current
            // even while the row is off screen.
            downloadSQLiteHelper.update(downloadInfo, downloaded, total);
            if (!canUpdateView()) {
                return;
            }
            // Same truncating percentage as fillValues. Example: downloaded 300 of total 1000 with
            // a filesize of 5,000,000 bytes gives 30%, and the text shows the formatted size of
            // 1,500,000 bytes over the full size.
            int progress = total != 0 ? (int) (downloaded * 100 / total) : 0;
            viewHolder.get().progressBar.setProgress(progress);
            viewHolder.get().txt_down.setText(Formatter.formatFileSize(context, downloadInfo.getFilesize() * progress /
                    100) + "/" + Formatter.formatFileSize(context, downloadInfo.getFilesize()));
        }


        @Override
        public void onDownloadSuccess(int currentCount) {
            // 若下载完成后记录下来的总大小为0，则失败的手动加上记录
            if (total == 0) {
                // Storing 1 of 1 makes the percentage compute as 100, so downloadAll skips the
                // task and fillValues hides its progress views.
                total = 1;
            }
            downloadInfo.setPercent(total);
            downloadInfo.setTotal(total);
            downloadSQLiteHelper.update(downloadInfo, total, total);
            // The row leaves the downloading list whether or not it is on screen. The event below is
            // posted in every case.
            int index = lists.indexOf(downloadInfo);
            // Looks up the entry's current index because removals since binding may have shifted
            // it away from the bound position.
            if (index >= 0) {
                removeToDownloadedQueue(index);
            }
            EventBus.getDefault().post(new EventBusBean(21));
        }

        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
            // A failure on a row that is off screen, or whose views are gone, returns here with no
            // dialog and leaves the row in place.
            if (!canUpdateView()) {
                return;
            }
            // The speed text reverts to the downloaded size, as in pauseAll.
            showPauseSpeeView(downloadInfo, viewHolder.get().txt_down_speed);
            // The task number is the 1-based bound position, so position 0 reads as the first
            // task.
            String task = "第" + (position + 1) + "个任务";
            String errorMsg = task + PolyvErrorMessageUtils.getDownloaderErrorMessage(errorReason.getType(),
                    downloadInfo.getFileType());
            // The error type's numeric code is appended in parentheses after the message.
            errorMsg += "(error code " + errorReason.getType().getCode() + ")";

            DialogHelper.defaultDialogSingle(context, "错误\n" + errorMsg, dialog -> {
                dialog.dismiss();
                // Deletes by the task's current position. Confirming the dialog removes the
                // file, the database record and the row.
                int index = lists.indexOf(downloadInfo);
                if (index >= 0) {
                    deleteTask(index);
                }
            });
        }
    }
}
