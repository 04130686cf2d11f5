package com.tool.fakegpslocation.models.bookmarks;

/**
 * Favorite bookmark; adds nothing to MarkerBookmark, so only its type tells it apart.
 */
public class MarkerFavorite extends MarkerBookmark {
}
