package com.melvedor.contentprovide;

import android.content.ContentUris;
import android.net.Uri;
import android.provider.BaseColumns;

public class ProviderContracts {
    protected static final Uri baseUri = Uri.parse("content://com.melvedor");

    /**
     * BaseColumns supplies the _ID name, "_id", which matches the key column of xiaoyu2.
     */
    public static final class OnlineColumns implements BaseColumns {
        public static final Uri onlineUri = baseUri.buildUpon().appendPath("online").build();

        protected static Uri buildUriWithId(long id) {
            return ContentUris.withAppendedId(onlineUri, id);
        }
    }
}
