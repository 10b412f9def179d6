/*
 * Holds one task entry for a task list and builds it either from one of several server JSON shapes
 * or from a flat stored map. Each JSON shape has its own constructor or private convert method.
 * That code reads only the keys of its shape, fills the matching fields and sets mType, which
 * callers use to tell the shapes apart. The int-taking constructor chooses the converter from a
 * type code, and the converter, not that code, decides the final mType. Fields a shape doesn't
 * read keep their initial values: empty lists, mType 2, officeType -1 and less_sec -1. After
 * construction the entry is read through plain getters, and a few setters replace single fields.
 */
package com.melvedor.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Serializable, so Java serialization of an entry also needs the Task and OfficeApi
 * elements of its lists to be serializable.
 */
public class TaskBean implements Serializable {
    private List<Task> tasks = new ArrayList<>();
    private List<String> thumbnail = new ArrayList<>();
    private String name;
    /**
     * There are two package fields: pack_name is filled by the title-based and map paths, while
     * package_name is filled only by the office paths. A reader has to pick the getter that
     * matches how the entry was built.
     */
    private String pack_name;
    /**
     * Holds the text inside the full-width brackets of a title, or the map value. It stays null
     * when the title has no complete bracket pair.
     */
    private String task_necessary_condition_text;
    private String size;
    /**
     * Reward value, read from "score" or "point" depending on the shape; 0 when the key is absent
     * or not numeric.
     */
    private double point;
    private String package_name;
    private String description;
    private String task_notice;
    private String logo;
    private String button_text;
    private String task_prompt_detail;
    private String setup_tips;
    private String executable_date;
    //部分官方任务会为可执行加上日期, 可执行有效期
    private String brife_desc;
    private int id;
    private int cid;
    private int task_necessary_condition_type;
    private int task_index;
    private String url;
    private String android_url;
    private String active_num;
    private String active_time;
    private String curr_note;
    private String runtime;

    private String ver;
    /**
     * Forced to true by the title-based and VIP paths without reading JSON. The follow paths read
     * it with default false, and the no-argument constructor leaves it false.
     */
    private boolean executable;//是否可执行
    private boolean is_super_task;
    private boolean open_detail;//是否进行附加信息界面

    private int remain_num;//剩余名额
    /**
     * One OfficeApi per readable element of the "api" array; filled only by the VIP office paths.
     */
    private List<OfficeApi> api = new ArrayList<>();
    /**
     * Set only by convertCheckOrGaoe. The office paths declare local double lists with the same
     * name, so they leave this String unchanged.
     */
    private String price;
    private int applyStatus;

    //标识官方试用任务是普通任务还是关注任务／任务的类型
    private boolean isFollowTask = false;
    private String downloadUrl;//跳转下载地址
    private List<String> tags = new ArrayList<>();
    /**
     * Stays -1 until an office path reads "type"; optInt also returns -1 there when the key is
     * missing or not an int.
     */
    private int officeType = -1;

    /**
     * -1 means no countdown was supplied. It is replaced only when "less_sec" is present.
     */
    private long less_sec = -1;//剩余秒数

    private boolean running;//是否运行中

    /**
     * Read from "evt_id" only in convertOfficeFlw, with default 0.
     */
    private int eventId;

    /**
     * Type codes stored in mType. The constructors and converters themselves set only 2, 3, 6, 7
     * and 10. Codes 11 and 12 serve only as selectors for the int constructor, and the other codes
     * reach mType only through setType.
     */
    public static final int TYPE_GAOE_TITLE = 9;
    public static final int TYPE_CHECK_TITLE = 8;
    public static final int TYPE_OFFICIAL_TITLE = 5;
    public static final int TYPE_OFFICE_FLW = 11;//联系方式/关注
    public static final int TYPE_OFFICE_CHECK = 7;//联系方式
    public static final int TYPE_DUOMENG_MORE = 4;
    public static final int TYPE_DR_TITLE = 0;
    public static final int TYPE_DM_TITLE = 1;
    public static final int TYPE_OFFICE = 6;
    public static final int TYPE_GAOE = 10;
    public static final int TYPE_CHE_OR_GAOE = 12;//联系方式/关注
    public static final int TYPE_DIANRU = 2;
    public static final int TYPE_DUOMENG = 3;
    /**
     * Starts as TYPE_DIANRU (2), so an entry whose construction never sets a type reads as that
     * code.
     */
    private int mType = 2;

    //联系方式／关注 0联系方式 1关注
    private int taskType;

    /**
     * @deprecated 任务一Json数据构造函数，
     */
    public TaskBean(JSONObject object) {
        // Same key mapping as convertDRtask, except that the three lists are replaced with new
        // empty ones before anything is added.
        mType = 2;
        thumbnail = new ArrayList<>();
        tasks = new ArrayList<>();
        api = new ArrayList<>();
        // The text between the first full-width open bracket and the next close bracket becomes the
        // condition text, and the name keeps only what comes before the open bracket. For example,
        // "Foo（注册）" gives name "Foo" and condition "注册". Any text after the close bracket is
        // dropped.
        String title = object.optString("title", null);
        //截取name字段中的多余信息
        if (title != null && title.contains("（") && title.indexOf("）", title.indexOf("（")) > 0) {
            // The guard above needs a close bracket after the open one. For "Foo（A", indexOf
            // returns -1, so the whole string stays the name and the condition text stays null.
            int pos1 = title.indexOf("（");
            int pos2 = title.indexOf("）", pos1);
            task_necessary_condition_text = title.substring(pos1 + 1, pos2);
            title = title.substring(0, pos1);
        }

        this.name = title;
        // Ids fall back to 0 when "adid" or "cid" is missing or not numeric.
        id = object.optInt("adid");
        cid = object.optInt("cid");

        this.pack_name = object.optString("process_name", null);

        description = object.optString("intro", null);
        logo = object.optString("icon", null);
        url = object.optString("url", null);
        android_url = object.optString("android_url", null);
        size = object.optString("psize", null);
        executable = true;
        // Thumbnails are appended in key order image1, image2, image3, and only for keys that
        // exist, so the list ends up with 0 to 3 entries.
        if (object.has("image1"))
            thumbnail.add(object.optString("image1", null));
        if (object.has("image2"))
            thumbnail.add(object.optString("image2", null));
        if (object.has("image3"))
            thumbnail.add(object.optString("image3", null));
        active_time = object.optString("active_time", null);
        runtime = object.optString("runtime", null);
        curr_note = object.optString("curr_note", null);
        active_num = object.optString("active_num", null);
        point = object.optDouble("score", 0);
    }

    /**
     * @param obj 官方试用
     * @param isOffice 未使用
     * @param isFlw 是否关注任务
     * @deprecated
     */
    public TaskBean(JSONObject obj, boolean isOffice, boolean isFlw) {
        isFollowTask = isFlw;
        mType = TYPE_OFFICE;
        name = obj.optString("product_name", null);
        logo = obj.optString("logo", null);
        package_name = obj.optString("package_name", null);
        // Here executable defaults to false when the key is absent, whereas the VIP constructor
        // forces it to true.
        executable = obj.optBoolean("executable", false);
        executable_date = obj.optString("executable_date", null);
        // Up to five thumbnails, pic1 to pic5, are added in key order, one for each key present.
        if (obj.has("pic1"))
            thumbnail.add(obj.optString("pic1", null));
        if (obj.has("pic2"))
            thumbnail.add(obj.optString("pic2", null));
        if (obj.has("pic3"))
            thumbnail.add(obj.optString("pic3", null));
        if (obj.has("pic4"))
            thumbnail.add(obj.optString("pic4", null));
        if (obj.has("pic5"))
            thumbnail.add(obj.optString("pic5", null));

        // When "type" is missing, officeType keeps its initial -1.
        if (obj.has("type")) {
            officeType = obj.optInt("type", -1);
        }
        // This shape reads the id from "id", while convertOfficeFlw reads the same field from
        // "task_id".
        id = obj.optInt("id");
        point = obj.optDouble("point", 0);
        description = obj.optString("desc", null);

        //tags
        JSONArray array = obj.optJSONArray("tags");
        // Absent or empty tags leave the list empty. An element that getString rejects is logged
        // and skipped, and the loop carries on with the next index.
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    tags.add(array.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * @param obj Vip试用
     * @deprecated
     */
    public TaskBean(JSONObject obj, boolean isOffice) {
        isFollowTask = false;
        mType = TYPE_OFFICE;
        name = obj.optString("product_name", null);
        logo = obj.optString("logo", null);
        package_name = obj.optString("package_name", null);
        executable = true;
        // remain_num falls back to 0 when missing.
        remain_num = obj.optInt("remain_num", 0);
        if (obj.has("pic1"))
            thumbnail.add(obj.optString("pic1", null));
        if (obj.has("pic2"))
            thumbnail.add(obj.optString("pic2", null));
        if (obj.has("pic3"))
            thumbnail.add(obj.optString("pic3", null));
        if (obj.has("pic4"))
            thumbnail.add(obj.optString("pic4", null));
        if (obj.has("pic5"))
            thumbnail.add(obj.optString("pic5", null));

        // running and less_sec keep their defaults (false and -1) unless the keys are present.
        if (obj.has("running"))
            running = obj.optBoolean("running", false);
        if (obj.has("less_sec"))
            less_sec = obj.optLong("less_sec", -1);

        id = obj.optInt("id");
        // The VIP shape reads the reward from "score", while the follow shape reads "point".
        point = obj.optDouble("score", 0);
        officeType = obj.optInt("type", -1);

        //api
        JSONArray arr = obj.optJSONArray("api");
        JSONArray sub;
        List<Double> unitPrice;
        List<Double> price;
        JSONObject newO;
        // Each api element becomes one OfficeApi. Its "unit_price" and "price" arrays are copied
        // into Double lists one number at a time, so a bad number drops only itself: unit_price
        // [1.5, "x", 2] yields [1.5, 2.0]. A JSONException while reading the element itself skips
        // only that element.
        for (int j = 0; j < arr.length(); j++) {
            try {
                newO = (JSONObject) arr.get(j);
                sub = newO.optJSONArray("unit_price");
                unitPrice = new ArrayList<>();
                for (int i = 0; i < sub.length(); i++) {
                    try {
                        unitPrice.add(sub.getDouble(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sub = newO.optJSONArray("price");
                price = new ArrayList<>();
                for (int i = 0; i < sub.length(); i++) {
                    try {
                        price.add(sub.getDouble(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // optString without a fallback gives an empty string when "desc" is missing. The
                // two lists built above are passed on as they are.
                api.add(new OfficeApi(newO.optString("desc"), unitPrice, price));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Read like the follow-path tags, but without the empty check; an empty array simply runs
        // no iterations.
        JSONArray array = obj.optJSONArray("tags");
        for (int i = 0; i < array.length(); i++) {
            try {
                String string = array.getString(i);
                this.tags.add(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Picks a converter from the type code. TYPE_OFFICE_FLW (11) ends with mType TYPE_OFFICE (6),
     * and TYPE_CHE_OR_GAOE (12) ends with 7 or 10 depending on task_type. Any other code runs no
     * converter, so every field keeps its initial value and mType stays 2.
     */
    public TaskBean(JSONObject obj, int type) {
        if (type == TYPE_OFFICE) {
            this.convertOffice(obj);
        } else if (type == TYPE_OFFICE_FLW) {
            this.convertOfficeFlw(obj);
        } else if (type == TYPE_CHE_OR_GAOE) {
            this.convertCheckOrGaoe(obj);
        } else if (type == TYPE_DIANRU) {
            this.convertDRtask(obj);
        }
    }

    /**
     * Rebuilds an entry from a flat map whose values must already have the boxed types they are
     * cast to below. A missing key behind a boolean, int or double cast fails when unboxed, and a
     * value of another type throws ClassCastException. The task list and the thumbnails arrive as
     * JSON array strings.
     */
    public TaskBean(Map<String, Object> map) {
        // 3 is TYPE_DUOMENG.
        mType = 3;
        name = (String) map.get("name");
        executable = (boolean) map.get("executable");
        pack_name = (String) map.get("pack_name");
        task_necessary_condition_text = (String) map.get("task_necessary_condition_text");
        size = (String) map.get("size");
        point = (double) map.get("point");
        open_detail = (boolean) map.get("open_detail");
        task_necessary_condition_type = (int) map.get("task_necessary_condition_type");
        task_notice = (String) map.get("task_notice");
        button_text = (String) map.get("button_text");
        description = (String) map.get("description");
        task_prompt_detail = (String) map.get("task_prompt_detail");
        setup_tips = (String) map.get("setup_tips");
        id = (int) map.get("id");
        task_index = (int) map.get("task_index");
        brife_desc = (String) map.get("brife_desc");
        logo = (String) map.get("logo");
        is_super_task = (boolean) map.get("is_super_task");
        thumbnail = new ArrayList<>();
        tasks = new ArrayList<>();
        ver = (String) map.get("ver");
        // tasks holds a JSON array string. Each element that is an object becomes a Task, other
        // elements are skipped, and a Task whose construction throws JSONException is logged and
        // left out. A string that is not a valid array is logged and leaves tasks empty.
        String tasksStr = (String) map.get("tasks");
        if (!TextUtils.isEmpty(tasksStr)) {
            try {
                JSONArray arrTask = new JSONArray(tasksStr);
                for (int i = 0; i < arrTask.length(); i++) {
                    JSONObject arrObj = arrTask.optJSONObject(i);
                    if (arrObj != null) {
                        try {
                            tasks.add(new Task(arrObj));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        String strThumb = (String) map.get("thumbnail");
        // The literal text "null" counts as no value. Each array element is stored through
        // optString, so a non-string element is kept in its string form.
        if (!TextUtils.isEmpty(strThumb) && !strThumb.equals("null")) {
            try {
                JSONArray arrTask = new JSONArray(strThumb);
                for (int i = 0; i < arrTask.length(); i++) {
                    thumbnail.add(arrTask.optString(i));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Leaves every field at its declared initial value: empty lists, mType 2, officeType -1 and
     * less_sec -1.
     */
    public TaskBean() {

    }

    public String getRuntime() {
        return runtime;
    }

    public String getAndroid_url() {
        return android_url;
    }

    public String getUrl() {
        return url;
    }

    public String getActive_num() {
        return active_num;
    }

    public String getActive_time() {
        return active_time;
    }

    public String getCurr_note() {
        return curr_note;
    }

    /**
     * Replaces whatever mType a constructor set. Codes 0, 1, 4, 5, 8, 9, 11 and 12 are never set
     * by the constructors or converters, so they reach mType only through this method.
     */
    public void setType(int type) {
        mType = type;
    }

    public int getType() {
        return mType;
    }

    public String getBrife_desc() {
        return brife_desc;
    }

    public void setBrife_desc(String brife_desc) {
        this.brife_desc = brife_desc;
    }

    public String getButton_text() {
        return button_text;
    }

    public void setButton_text(String button_text) {
        this.button_text = button_text;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public boolean isExecutable() {
        return executable;
    }

    public void setExecutable(boolean executable) {
        this.executable = executable;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean is_super_task() {
        return is_super_task;
    }

    public void setIs_super_task(boolean is_super_task) {
        this.is_super_task = is_super_task;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isOpen_detail() {
        return open_detail;
    }

    public void setOpen_detail(boolean open_detail) {
        this.open_detail = open_detail;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }

    public double getPoint() {
        return point;
    }

    public void setPoint(double point) {
        this.point = point;
    }

    public String getSetup_tips() {
        return setup_tips;
    }

    public void setSetup_tips(String setup_tips) {
        this.setup_tips = setup_tips;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getTask_index() {
        return task_index;
    }

    public void setTask_index(int task_index) {
        this.task_index = task_index;
    }

    public String getTask_necessary_condition_text() {
        return task_necessary_condition_text;
    }

    public void setTask_necessary_condition_text(String task_necessary_condition_text) {
        this.task_necessary_condition_text = task_necessary_condition_text;
    }

    public int getTask_necessary_condition_type() {
        return task_necessary_condition_type;
    }

    public void setTask_necessary_condition_type(int task_necessary_condition_type) {
        this.task_necessary_condition_type = task_necessary_condition_type;
    }

    public String getTask_notice() {
        return task_notice;
    }

    public void setTask_notice(String task_notice) {
        this.task_notice = task_notice;
    }

    public String getTask_prompt_detail() {
        return task_prompt_detail;
    }

    public void setTask_prompt_detail(String task_prompt_detail) {
        this.task_prompt_detail = task_prompt_detail;
    }

    /**
     * Returns the list held by this entry, so changes the caller makes to it also show up here.
     */
    public List<Task> getTasks() {
        return tasks;
    }

    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    public List<String> getThumbnail() {
        return thumbnail;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setThumbnail(List<String> thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getVer() {
        return ver;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    public List<OfficeApi> getApi() {
        return api;
    }

    public void setApi(List<OfficeApi> api) {
        this.api = api;
    }

    public String getPackage_name() {
        return package_name;
    }

    public void setPackage_name(String package_name) {
        this.package_name = package_name;
    }

    public String getExecutable_date() {
        return executable_date;
    }

    public void setExecutable_date(String executable_date) {
        this.executable_date = executable_date;
    }

    /**
     * True only after a follow path: the three-argument constructor with isFlw true, or
     * convertOfficeFlw.
     */
    public boolean isFollowTask() {
        return isFollowTask;
    }

    public List<String> getTags() {
        return tags;
    }

    /**
     * -1 when no office type was read.
     */
    public int getOfficeType() {
        return officeType;
    }

    public boolean isRunning() {
        return running;
    }

    /**
     * -1 when no countdown was given.
     */
    public long getLess_sec() {
        return less_sec;
    }

    public int getRemain_num() {
        return remain_num;
    }

    /**
     * Null unless convertCheckOrGaoe read a value.
     */
    public String getPrice() {
        return price;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    /**
     * Same key mapping as the one-argument JSON constructor, but it appends to the existing lists
     * instead of replacing them. When called from the int constructor, those are still the empty
     * initial lists.
     */
    private void convertDRtask(JSONObject obj) {
        mType = TYPE_DIANRU;
        String title = obj.optString("title", null);
        if (title != null && title.contains("（") && title.indexOf("）", title.indexOf("（")) > 0) {
            int pos1 = title.indexOf("（");
            int pos2 = title.indexOf("）", pos1);
            task_necessary_condition_text = title.substring(pos1 + 1, pos2);
            title = title.substring(0, pos1);
        }

        this.name = title;
        id = obj.optInt("adid");
        cid = obj.optInt("cid");

        this.pack_name = obj.optString("process_name", null);

        description = obj.optString("intro", null);
        logo = obj.optString("icon", null);
        url = obj.optString("url", null);
        android_url = obj.optString("android_url", null);
        size = obj.optString("psize", null);
        executable = true;
        if (obj.has("image1"))
            thumbnail.add(obj.optString("image1", null));
        if (obj.has("image2"))
            thumbnail.add(obj.optString("image2", null));
        if (obj.has("image3"))
            thumbnail.add(obj.optString("image3", null));
        active_time = obj.optString("active_time", null);
        runtime = obj.optString("runtime", null);
        curr_note = obj.optString("curr_note", null);
        active_num = obj.optString("active_num", null);
        point = obj.optDouble("score", 0);
    }

    @Deprecated
    private void convertCheckOrGaoe(JSONObject obj) {
        // task_type 0 gives TYPE_OFFICE_CHECK and 1 gives TYPE_GAOE. Any other value leaves mType
        // as it was, which is 2 when reached from the int constructor.
        taskType = obj.optInt("task_type", 0);
        if (taskType == 0) {
            mType = TYPE_OFFICE_CHECK;
        } else if (taskType == 1) {
            mType = TYPE_GAOE;
        }
        url = obj.optString("url", null);
        logo = obj.optString("logo", null);
        // In this shape the product name comes from "product", not "product_name".
        name = obj.optString("product", null);
        remain_num = obj.optInt("remain_num", 0);
        price = obj.optString("price", null);
        // apply_status falls back to 0 when missing.
        applyStatus = obj.optInt("apply_status", 0);

        //tags
        JSONArray array = obj.optJSONArray("tags");
        for (int i = 0; i < array.length(); i++) {
            try {
                String string = array.getString(i);
                tags.add(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void convertOfficeFlw(JSONObject obj) {
        // This follow shape uses different keys from the office shape ("product", "package",
        // "download", "task_id"). It is the only path that reads the event id and the download
        // address.
        isFollowTask = true;
        mType = TYPE_OFFICE;
        name = obj.optString("product", null);
        logo = obj.optString("logo", null);
        package_name = obj.optString("package", null);
        downloadUrl = obj.optString("download", null);
        executable = obj.optBoolean("executable", false);
        executable_date = obj.optString("executable_date", null);
        if (obj.has("type")) {
            officeType = obj.optInt("type", -1);
        }
        id = obj.optInt("task_id");
        point = obj.optDouble("point", 0);
        description = obj.optString("desc", null);
        eventId = obj.optInt("evt_id", 0);

        //tags
        JSONArray array = obj.optJSONArray("tags");
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++) {
                try {
                    tags.add(array.getString(i));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Deprecated
    private void convertOffice(JSONObject obj) {
        // Same parsing as the two-argument JSON constructor; it is reached through the int
        // constructor with TYPE_OFFICE.
        isFollowTask = false;
        mType = TYPE_OFFICE;
        name = obj.optString("product_name", null);
        logo = obj.optString("logo", null);
        package_name = obj.optString("package_name", null);
        executable = true;
        remain_num = obj.optInt("remain_num", 0);
        if (obj.has("pic1"))
            thumbnail.add(obj.optString("pic1", null));
        if (obj.has("pic2"))
            thumbnail.add(obj.optString("pic2", null));
        if (obj.has("pic3"))
            thumbnail.add(obj.optString("pic3", null));
        if (obj.has("pic4"))
            thumbnail.add(obj.optString("pic4", null));
        if (obj.has("pic5"))
            thumbnail.add(obj.optString("pic5", null));

        if (obj.has("running"))
            running = obj.optBoolean("running", false);
        if (obj.has("less_sec"))
            less_sec = obj.optLong("less_sec", -1);

        id = obj.optInt("id");
        point = obj.optDouble("score", 0);
        officeType = obj.optInt("type", -1);

        //api
        JSONArray arr = obj.optJSONArray("api");
        JSONArray sub;
        List<Double> unitPrice;
        List<Double> price;
        JSONObject newO;
        for (int j = 0; j < arr.length(); j++) {
            try {
                newO = (JSONObject) arr.get(j);
                sub = newO.optJSONArray("unit_price");
                unitPrice = new ArrayList<>();
                for (int i = 0; i < sub.length(); i++) {
                    try {
                        unitPrice.add(sub.getDouble(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                sub = newO.optJSONArray("price");
                price = new ArrayList<>();
                for (int i = 0; i < sub.length(); i++) {
                    try {
                        price.add(sub.getDouble(i));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                api.add(new OfficeApi(newO.optString("desc"), unitPrice, price));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JSONArray array = obj.optJSONArray("tags");
        for (int i = 0; i < array.length(); i++) {
            try {
                String string = array.getString(i);
                tags.add(string);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 0 unless convertOfficeFlw read "evt_id" or setEventId was called.
     */
    public int getEventId() {
        return eventId;
    }

    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
}
