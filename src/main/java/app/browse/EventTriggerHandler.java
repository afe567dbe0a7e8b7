/*
 * Binds one string, eventName, to four callbacks that each use it differently: as SQL to run
 * against the events database, as a name to record through an EventConnector, as a trigger to
 * match against an in-app message, and as a retailer key whose trust flag is stored in
 * ProspectorAdapter.retailerAvailability. The int constructor argument does not change the stored
 * state, since every branch stores the same string.
 */
package app.browse;

import android.database.sqlite.SQLiteDatabase;

import analyticsbridge.EventConnector;

import com.google.firebase.firestore.DocumentSnapshot;

import deferred.ComponentProvider;
import deferred.DeferredComponent;

import eventstore.EventDatabase;

import inappmessages.ChatMessage;

import messaginglog.ServerInfo;

import predicates.ItemFilter;

import tasks.CompletionListener;
import tasks.PendingTask;

import transport.PayloadEncoding;

import triggers.TriggerCondition;

public final class EventTriggerHandler implements CompletionListener, EventDatabase.ExceptionHandler, DeferredComponent.ReadyHandler, ItemFilter {
	public final String eventName;
	
	public EventTriggerHandler(String str, int i) {
		
		switch (i) {
        case 1:
        	eventName = str;
        	break;
        case 2:
        	eventName = str;
        	break;
        default:
        	eventName = str;
		}
	}
	
    @Override
    public Object apply(Object sqLiteDatabase) {
        String str = eventName;
        SQLiteDatabase database = (SQLiteDatabase) sqLiteDatabase;
        PayloadEncoding emptyResult = EventDatabase.defaultEncoding;
        // Runs eventName as a compiled statement first, then removes every event row that has
        // reached 16 or more attempts; always returns null.
        database.compileStatement(str).execute();
        database.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }
    
    @Override
    public void onEventRecorded(ComponentProvider eventTracker) {
        String str = eventName;
        ((EventConnector) eventTracker.get()).record(str);
    }
    
    @Override
    public boolean matchesTrigger(Object chatMessage) {
    	String actionEvent = eventName;
    	ChatMessage message = (ChatMessage) chatMessage;
		// A foreground-eligible message matches ON_FOREGROUND at once. Otherwise it matches when
		// any trigger's type text or event name equals eventName: a trigger whose event is named
		// purchase matches eventName purchase. A message with no triggers gives false.
		boolean z = actionEvent.equals("ON_FOREGROUND");
		boolean matched = true;
		if (!z || !message.isForegroundEligible()) {
			for (TriggerCondition condition : message.getTriggers()) {
				if (!condition.getTriggerType().toString().equals(actionEvent) && !condition.getEvent().getName().equals(actionEvent)) {
					continue;
				}
				ServerInfo.log(String.format("The event %s is contained in the list of triggers", actionEvent));
				return matched;
			}
			matched = false;
		}
		return matched;
    }
    

    @Override
    public void storeTrustedResult(PendingTask task) {
        String retailerStr = eventName;
        // Only a successful task whose document holds isTrusted as TRUE stores true; a failed
        // task, a missing field or false all store false for the retailer.
        if (task.isSuccessful()) {
            DocumentSnapshot documetSnapshot = (DocumentSnapshot) task.getResult();
            Boolean isTrusted = documetSnapshot.get("isTrusted", Boolean.class);
            if (isTrusted != null && isTrusted) {
            	ProspectorAdapter.retailerAvailability.put(retailerStr, true);
                return;
            }
        }
        ProspectorAdapter.retailerAvailability.put(retailerStr, false);
    }


}
