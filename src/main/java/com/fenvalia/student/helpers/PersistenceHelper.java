/*
 * Keeps card lists per title in two stores, primary and secondary, with a per-title flag choosing
 * which store getCards reads and addCards extends; with no flag or a false flag the primary store
 * is used. Lists are placed with the put methods and then grown in place by addCards, and clearAll
 * empties the stores and flags together.
 */
package com.fenvalia.student.helpers;

import com.fenvalia.student.model.base.CardObject;

import java.util.HashMap;
import java.util.List;

public class PersistenceHelper
{

	private HashMap<String, List<CardObject>> primaryCards;
	private HashMap<String, List<CardObject>> secondaryCards;
	private HashMap<String, Boolean> secondaryFlags;

	public PersistenceHelper() {
		primaryCards = new HashMap<String, List<CardObject>>();
		secondaryCards = new HashMap<String, List<CardObject>>();
		secondaryFlags = new HashMap<String, Boolean>();
	}

	private synchronized List<CardObject> getPrimaryCards(String title) {
		return primaryCards.get(title);
	}

	private synchronized List<CardObject> getSecondaryCards(String title) {
		return secondaryCards.get(title);
	}

	/**
	 * Only extends a list already stored under the title and holding at least one card; a missing
	 * title, a null list or an empty list drops the new cards, so seed the title with
	 * putPrimaryCards first.
	 */
	private synchronized void appendPrimaryCards(String title, List<CardObject> cards) {

		if (primaryCards.containsKey(title)) {

			List<CardObject> existingCards = primaryCards.get(title);

			// if cards aren't initialized with anything
			if (existingCards == null || existingCards.isEmpty()) return;

			existingCards.addAll(cards);
			primaryCards.put(title, existingCards);
		}
	}

	private synchronized void appendSecondaryCards(String title, List<CardObject> cards) {

		if (secondaryCards.containsKey(title)) {

			List<CardObject> existingCards = secondaryCards.get(title);

			// if cards aren't initialized with anything
			if (existingCards == null || existingCards.isEmpty()) return;

			existingCards.addAll(cards);
			secondaryCards.put(title, existingCards);
		}
	}

	// the flag of a title decides whether its secondary or primary cards are used
	public final synchronized List<CardObject> getCards(String title) {

		// For example setSecondaryFlag(t, true) makes getCards(t) return what putSecondaryCards(t,
		// ...) stored, or null if nothing was.
		if (secondaryFlags.containsKey(title))
		{
			if (secondaryFlags.get(title)) {
				return getSecondaryCards(title);
			} else {
				return getPrimaryCards(title);
			}
		} else
		{
			return getPrimaryCards(title);
		}
	}

	public final synchronized void clearAll()
	{
		primaryCards.clear();
		secondaryCards.clear();
		secondaryFlags.clear();
	}

	public final synchronized void putPrimaryCards(String title, List<CardObject> cards) {
		// The caller's list is stored as is, so later addCards calls mutate that same list.
		primaryCards.put(title, cards);
	}

	public final synchronized void setSecondaryFlag(String title, boolean isSecondary) {
		secondaryFlags.put(title, isSecondary);
	}

	public final synchronized void putSecondaryCards(String title, List<CardObject> cards) {
		secondaryCards.put(title, cards);
	}

	public final boolean isSecondary(String title) {

		if (secondaryFlags.containsKey(title)) { return secondaryFlags.get(title); }

		return false;
	}

	public final synchronized void addCards(String title, List<CardObject> cards) {
		if (secondaryFlags.containsKey(title))
		{
			if (secondaryFlags.get(title))
			{
				appendSecondaryCards(title, cards);
			} else
			{
				appendPrimaryCards(title, cards);
			}
		} else
		{
			appendPrimaryCards(title, cards);
		}
	}
}
