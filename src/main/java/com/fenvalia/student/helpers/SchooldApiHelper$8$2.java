/*
 * Uses the same ascending position ordering as the social comparator; this one sorts the stats
 * items.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.model.gson.ViewBookItemGson;

import java.util.Comparator;

class SchooldApiHelper$8$2 implements Comparator {
	@Override
	public int compare(Object obj, Object obj2) {
		return Integer.valueOf(((ViewBookItemGson) obj).getPosition()).compareTo(Integer.valueOf(((ViewBookItemGson) obj2).getPosition()));
	}
}
