/*
 * Wraps one list of NewsEntity; getList and setList read and replace the news_list field by
 * reference, and the list is null until set.
 */
package com.melvedor.model;

import java.util.List;

/**
 * @ClassName: NewsListEntity
 * @Description:资讯列表
 */
public class NewsListEntity {

    private List<NewsEntity> news_list;

    public List<NewsEntity> getList() {
        return news_list;
    }

    public void setList(List<NewsEntity> news_list) {
        this.news_list = news_list;
    }

}
