/*
 * Fills a task list from one flat list of TaskBean, where each bean's type picks its row: types 0,
 * 1 and 5 become section titles and every other type becomes a task row. getView sends title types
 * to getTitle, which adds a count to each title by scanning the whole list for the matching task
 * type (2 under 0, 3 under 1, 6 under 5). Task rows are built on one reused holder layout, and
 * date headers depend on where a row sits: type 2 uses its position, type 3 uses getDmBase and
 * validate, and type 6 uses its own flag. The list is shared by reference and must be non-null and
 * keep titles in front of their rows.
 */
package com.melvedor.adapter;

import android.content.Context;
import com.melvedor.util.MoneyFormat;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.melvedor.R;
import com.melvedor.model.Task;
import com.melvedor.model.TaskBean;
import com.melvedor.util.DateParser;
import com.melvedor.util.ImageLoaderUtil;

import java.util.List;

public class MySplitTaskAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    private List<TaskBean> mTasklist;
    private View.OnClickListener mOnClicker;
    private DisplayImageOptions mImageOptions;

    public MySplitTaskAdapter(Context context, List<TaskBean> taskBeanList) {

        this.mTasklist = taskBeanList;
        mInflater = LayoutInflater.from(context);
        // Built once in the constructor and passed to every displayImage call, so all rows share
        // default_icon as their placeholder and the same scale type and bitmap config.
        mImageOptions = ImageLoaderUtil.getDisplayOptions(R.mipmap.default_icon, true, 10, ImageScaleType.EXACTLY, Bitmap.Config.ARGB_8888);
    }

    public void setOnClicker(View.OnClickListener listener) {
        this.mOnClicker = listener;
    }

    @Override
    public int getCount() {
        // Only getCount guards against a null list; the other methods call mTasklist directly and
        // so need a non-null list.
        return mTasklist == null ? 0 : mTasklist.size();
    }

    @Override
    public Object getItem(int position) {
        return mTasklist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's type is used directly as the view type, so each type must stay within 0 to 10
        // to match getViewTypeCount and let the list recycle rows per type.
        return mTasklist.get(position).getType();
    }

    @Override
    public int getViewTypeCount() {
        return 11;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TaskHolder taskHolder;

        int type = getItemViewType(position);
        // 0, 1 and 5 are the section title rows
        if (type == 0 || type == 1 || type == 5) {
            // Title rows are inflated from a separate layout, so they return early and skip the
            // task-holder setup below.
            convertView = getTitle(position, convertView, parent);
            return convertView;
        }

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_mytask, parent, false);

            taskHolder = new TaskHolder();

            taskHolder.dateLayout = convertView.findViewById(R.id.task_date_layout);
            taskHolder.dateText = (TextView) convertView.findViewById(R.id.task_date);

            taskHolder.photo = (ImageView) convertView.findViewById(R.id.photo);
            taskHolder.title = (TextView) convertView.findViewById(R.id.title);
            taskHolder.tags = convertView.findViewById(R.id.tags);
            taskHolder.tag1 = (TextView) convertView.findViewById(R.id.tag1);
            taskHolder.tag2 = (TextView) convertView.findViewById(R.id.tag2);

            taskHolder.money = (TextView) convertView.findViewById(R.id.task_money);
            taskHolder.unit = (TextView) convertView.findViewById(R.id.task_unit);

            taskHolder.disabled =  convertView.findViewById(R.id.disabled);

            // The holder is stored under a keyed tag so the row can also carry its bean under a
            // second key without one overwriting the other.
            convertView.setTag(R.id.adapter_id, taskHolder);
        } else {
            taskHolder = (TaskHolder) convertView.getTag(R.id.adapter_id);
        }

        final TaskBean bean = mTasklist.get(position);

        // Set again on every bind, so a recycled row always carries the bean it now shows rather
        // than the one it showed before.
        convertView.setTag(R.id.adapter_item, bean);

        if (bean.getType() == 2) {

            // Only the type 2 row at position 1 gets the header text "今天"; all other type 2 rows
            // hide it, so the header appears once at the top of that run.
            if (position == 1) {
                taskHolder.dateLayout.setVisibility(View.VISIBLE);
                taskHolder.dateText.setText("今天");
            } else {
                taskHolder.dateLayout.setVisibility(View.GONE);
            }
        } else if (bean.getType() == 3){

            // getDmBase is the index of the first type 1 title, so this is the first row after it;
            // for example, with [type 0, type 2, type 2, type 1, type 3] the base is 3 and the row
            // at position 4 gets the header.
            if (position == getDmBase() + 1) {

                if (bean.getTasks() != null && !bean.getTasks().isEmpty()) {
                    Task task = bean.getTasks().get(0);
                    // The first row after the title shows a date header only when its first task
                    // is not done and has a date; later rows leave the choice to validate.
                    if (!task.is_done() && task.getExecutable_date() != null) {

                        taskHolder.dateLayout.setVisibility(View.VISIBLE);

                        final String dateStr = DateParser.format(DateParser.parse(task.getExecutable_date()));

                        taskHolder.dateText.setText(dateStr);
                    } else {
                        taskHolder.dateLayout.setVisibility(View.GONE);
                    }
                }
            } else {
                // A type 3 row further down shows a date only when its date differs from the row
                // above it, which groups consecutive rows under one header.
                validate(bean, position, taskHolder);
            }
        } else if (bean.getType() == 6) {

            // The header is hidden first, so a recycled view never keeps a stale date; it is shown
            // again only for follow tasks that have a date.
            taskHolder.dateLayout.setVisibility(View.GONE);
            if (bean.isFollowTask()) {

                if (bean.getExecutable_date() != null) {
                    taskHolder.dateLayout.setVisibility(View.VISIBLE);
                    // The date string is shown without its first five characters.
                    taskHolder.dateText.setText(bean.getExecutable_date().substring(5));
                }
            }
        }


        ImageLoader.getInstance().displayImage(bean.getLogo(), taskHolder.photo, mImageOptions);

        taskHolder.title.setText(bean.getName());

        // If the point value cannot be formatted, the money text is left as it was.
        try {
            taskHolder.money.setText(MoneyFormat.format2(bean.getPoint()));
        } catch (NumberFormatException e) {}

        taskHolder.unit.setText("元");

        // For types 2 and 3, tag1 uses the first task's desc first and then the bean's
        // description; if both are empty, INVISIBLE hides the text but still keeps its space in
        // the layout.
        if (bean.getType() == 2
                || bean.getType() == 3) {

            if (bean.getTasks() != null && !bean.getTasks().isEmpty()) {

                Task task = bean.getTasks().get(0);
                if (!TextUtils.isEmpty(task.getDesc())) {
                    taskHolder.tag1.setVisibility(View.VISIBLE);
                    taskHolder.tag1.setText(task.getDesc());
                } else {
                    if (!TextUtils.isEmpty(bean.getDescription())) {
                        taskHolder.tag1.setVisibility(View.VISIBLE);
                        taskHolder.tag1.setText(bean.getDescription());
                    } else {
                        taskHolder.tag1.setVisibility(View.INVISIBLE);
                    }
                }
            } else {
                if (!TextUtils.isEmpty(bean.getDescription())) {
                    taskHolder.tag1.setVisibility(View.VISIBLE);
                    taskHolder.tag1.setText(bean.getDescription());
                } else {
                    taskHolder.tag1.setVisibility(View.INVISIBLE);
                }
            }
        } else if (bean.getType() == 6) {

            // Both tags start hidden, so if the tag list is null or empty, type 6 rows show no
            // tags at all.
            taskHolder.tag1.setVisibility(View.GONE);
            taskHolder.tag2.setVisibility(View.GONE);
            if (bean.getTags() != null && !bean.getTags().isEmpty()) {
                final int size = bean.getTags().size();
                if (size == 0) {
                    taskHolder.tag1.setVisibility(View.GONE);
                    taskHolder.tag2.setVisibility(View.GONE);
                } else if (size == 1 && !TextUtils.isEmpty(bean.getTags().get(0))) {
                    taskHolder.tag1.setVisibility(View.VISIBLE);
                    taskHolder.tag1.setText(bean.getTags().get(0));
                    taskHolder.tag2.setVisibility(View.GONE);
                } else if (size >= 2) {
                    if (!TextUtils.isEmpty(bean.getTags().get(0))) {
                        taskHolder.tag1.setVisibility(View.VISIBLE);
                        taskHolder.tag1.setText(bean.getTags().get(0));
                    } else {
                        taskHolder.tag1.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(bean.getTags().get(1))) {
                        taskHolder.tag2.setVisibility(View.VISIBLE);
                        taskHolder.tag2.setText(bean.getTags().get(1));
                    } else {
                        taskHolder.tag2.setVisibility(View.GONE);
                    }
                } else {
                    taskHolder.tag1.setVisibility(View.GONE);
                    taskHolder.tag2.setVisibility(View.GONE);
                }
            }
        }

        // The disabled overlay and the selected state both come from isExecutable, so a runnable
        // row is selected and has no overlay, and a blocked row is unselected and covered.
        taskHolder.disabled.setVisibility(bean.isExecutable() ? View.GONE : View.VISIBLE);
        convertView.setSelected(bean.isExecutable());

        return convertView;
    }

    private void validate(TaskBean current, int position, TaskHolder taskHolder) {

        // Reads the row above, so position must be at least 1; getView calls this only for type 3
        // rows other than the first one after the title.
        TaskBean premise = (TaskBean) getItem(position - 1);

        // The do/while(false) is a block that can be broken out of: any failed check breaks to the
        // hide at the end, and only a changed date returns early with the header shown.
        do {
            if (current.getType() != 3) {
                break;
            }

            if (premise.getTasks() == null || premise.getTasks().isEmpty()) {
                break;
            }

            if (current.getTasks() == null || current.getTasks().isEmpty()) {
                break;
            }

            Task currentTask = current.getTasks().get(0);
            Task premiseTask = premise.getTasks().get(0);

            // A null date on the current task hides the header; a null date on the row above, when
            // the current one has a date, counts as a change and shows it.
            if (currentTask.getExecutable_date() != null
                    && !currentTask.getExecutable_date().equals(premiseTask.getExecutable_date())) {

                taskHolder.dateLayout.setVisibility(View.VISIBLE);

                final String dateStr = DateParser.format(DateParser.parse(currentTask.getExecutable_date()));

                taskHolder.dateText.setText(dateStr);
                return;
            }
        } while (false);

        taskHolder.dateLayout.setVisibility(View.GONE);
    }
    /**
     * 多盟任务基数
     */
    private int getDmBase() {

        // Counts beans up to the first type 1 entry; if there is none, the result is the list
        // size, which makes position getDmBase() + 1 lie past the end.
        int base = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 1) {
                break;
            }

            base += 1;
        }
        return base;
    }
    /**
     * 获取标题名称
     */
    public View getTitle(int position, View convertView, ViewGroup parent) {

        final TitleHolder holder;

        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.layout_task_title, parent, false);

            holder = new TitleHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.refresh = (ImageView) convertView.findViewById(R.id.refresh);

            convertView.setTag(R.id.adapter_id, holder);
        } else {
            holder = (TitleHolder) convertView.getTag(R.id.adapter_id);
        }

        final TaskBean bean = mTasklist.get(position);

        convertView.setTag(R.id.adapter_item, bean);

        if (bean.getType() == 0) {
            // Each title recounts its section by scanning the whole list on every bind, so the
            // number follows any change to the shared list once the adapter is redrawn.
            holder.title.setText(bean.getName() + "(" + getDRCount() + ")");
        } else if (bean.getType() == 1) {
            holder.title.setText(bean.getName() + "(" + getDMCount() + ")");
        } else if (bean.getType() == 5) {
            holder.title.setText(bean.getName() + "(" + getOfficeCount() + ")");
        }

        // The section's type is put on the refresh icon, so one listener shared by all titles can
        // tell from getTag() which section was tapped.
        holder.refresh.setTag(bean.getType());

        // With no listener set, a recycled title keeps whatever listener its view already had.
        if (mOnClicker != null) {
            holder.refresh.setOnClickListener(mOnClicker);
        }

        return convertView;
    }
    /**
     * 多盟任务的数量
     */
    private int getDMCount() {

        // Counts type 3 beans across the whole list and is shown in the type 1 title.
        int count = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 3) {
                count += 1;
            }
        }

        return count;
    }

    /**
     * 得到Office任务的总数
     */
    private int getOfficeCount() {
        // Counts type 6 beans and is shown in the type 5 title.
        int count = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 6) {
                count += 1;
            }
        }

        return count;
    }
    /**
     * 点入任务的总数
     */
    private int getDRCount() {
        // Counts type 2 beans and is shown in the type 0 title.
        int count = 0;
        for (TaskBean bean : mTasklist) {

            if (bean.getType() == 2) {
                count += 1;
            }
        }

        return count;
    }

    private static class TitleHolder {

        public TextView title;
        public ImageView refresh;
    }

    /**
     * Cached views of one task row, found once when the row is inflated and reused each time a
     * recycled row is bound again.
     */
    private static class TaskHolder {

        /**
         * 日期栏布局
         */
        View dateLayout;
        TextView dateText; //任务日期
        ImageView photo;
        TextView title; //任务名称
        View tags;
        TextView tag1; //任务描述1
        TextView tag2; //任务描述2
        TextView money; //任务积分
        TextView unit; //积分单位
        View disabled; //需要禁用时显示的View
    }
}
