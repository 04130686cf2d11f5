/*
 * Room entity stored in the favorites table; it declares no fields, so its columns come from
 * MarkerBookmark.
 */
package com.tool.fakegpslocation.models.bookmarks;

import androidx.room.Entity;

@Entity(tableName = "favorites")
public class MarkerFavorite extends MarkerBookmark {
}
