package com.melvedor.adapter;

/**
 * Item that LoadMoreAdapter returns for its footer row.
 */
public class LoadMoreItem {
}
