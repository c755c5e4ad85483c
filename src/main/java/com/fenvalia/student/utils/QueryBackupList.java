package com.fenvalia.student.utils;

import com.fenvalia.student.api.QueryBackup;

import java.util.ArrayList;

/**
 * The queries already replayed in one pass over the retry lists, so an equal query (QueryBackup.equals) is
 * not sent twice.
 */
public class QueryBackupList extends ArrayList<QueryBackup> {
}
