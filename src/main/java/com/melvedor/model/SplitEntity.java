package com.melvedor.model;

import java.util.List;

public class SplitEntity {
    private String notice_comment;
    private int is_new_user;
    private List<RewardBean> top_packet_array;
    private List<DailyTaskBean> user_tasks;
    private InviteEntity invite_task_array;
    private String invite_notice;
    private List<SliptWeafareBean> benefit_adv;

    public String getNotice_comment() {
        return notice_comment;
    }

    public int getIs_new_user() {
        return is_new_user;
    }

    public List<RewardBean> getTop_packet_array() {
        return top_packet_array;
    }

    public List<DailyTaskBean> getUser_tasks() {
        return user_tasks;
    }

    public InviteEntity getInvite_task_array() {
        return invite_task_array;
    }

    public String getInvite_notice() {
        return invite_notice;
    }

    public List<SliptWeafareBean> getBenefit_adv() {
        return benefit_adv;
    }

    public static class RewardBean {
        private int id;
        private String task_desc;
        private int money;
        private int num;
        private int done_num;
        private int done_status;

        public int getId() {
            return id;
        }

        public String getTask_desc() {
            return task_desc;
        }

        public int getMoney() {
            return money;
        }

        public int getNum() {
            return num;
        }

        public int getDone_num() {
            return done_num;
        }

        public int getDone_status() {
            return done_status;
        }
    }

    public static class DailyTaskBean {
        private int id;
        private String type;
        private int task_type;
        private String title;
        private int coin;
        private int num;
        private int done_num;
        private int done_status;

        public int getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public int getTask_type() {
            return task_type;
        }

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getNum() {
            return num;
        }

        public int getDone_num() {
            return done_num;
        }

        public int getDone_status() {
            return done_status;
        }
    }

    public static class InviteEntity {
        private String title;
        private int coin;
        private int done_num;
        private int award_num;

        public String getTitle() {
            return title;
        }

        public int getCoin() {
            return coin;
        }

        public int getDone_num() {
            return done_num;
        }

        public int getAward_num() {
            return award_num;
        }
    }
}
