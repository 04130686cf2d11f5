/*
 * Room entity stored in the histories table; it declares no fields, so its columns come from
 * MarkerBookmark.
 */
package com.tool.fakegpslocation.models.bookmarks;

import androidx.room.Entity;

@Entity(tableName = "histories")
public class MarkerHistory extends MarkerBookmark {
}
