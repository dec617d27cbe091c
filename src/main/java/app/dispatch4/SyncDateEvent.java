/*
 * One class serves three callbacks, each reading the payload and syncDate fields. As a ListenerSet
 * event, invoke passes the payload as an EventTime, plus syncDate, to w. As a Realm transaction,
 * execute marks a model as saved, stamps it with syncDate and hands it to realm.L, with type
 * choosing the model class. As an ActionCallback, apply writes syncDate as next_request_ms for a
 * transport context, updating its row or inserting one.
 */
package app.dispatch4;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.AnalyticsListener.EventTime;

import com.google.android.datatransport.Encoding;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.util.PriorityMapping;
import com.velrefen.draletra.models.CollectionModel;
import com.velrefen.draletra.models.EarnedAchiModel;
import com.velrefen.draletra.models.GoalModel;

import io.realm.Realm;

import app.dispatch7.ActionCallback;

public final class SyncDateEvent implements ListenerSet.Event, Realm.Transaction, ActionCallback {

    public final int type;
    public final long syncDate;
    public final Object payload;

    /**
     * Stores the next request time of a transport context in the event store database.
     */
    public SyncDateEvent(long syncDate, TransportContext context) {
        this.type = 4;
        this.syncDate = syncDate;
        // The payload here is a TransportContext, which is the type apply reads.
        this.payload = context;

    }
    @Override
    public final void invoke(Object o) {
        ((AnalyticsListener) o).w((EventTime) this.payload, this.syncDate);
    }

    /**
     * Marks a model as saved with the given sync date, or carries an event time and value for a listener.
     */
    public SyncDateEvent(Object payload, long syncDate, int type) {
        this.type = type;
        this.payload = payload;
        this.syncDate = syncDate;
    }
    @Override
    public void execute(Realm realm) {
        // Type 1 means EarnedAchiModel, type 2 means CollectionModel, and any other value means
        // GoalModel; a payload of another class makes the cast throw ClassCastException.
        if (this.type == 1) {
            EarnedAchiModel achi = (EarnedAchiModel) this.payload;
            achi.setSaved(true);
            achi.setSyncDate(syncDate);
            realm.L(achi);
        } else if (this.type == 2) {
            CollectionModel collection = (CollectionModel) this.payload;
            collection.setSaved(true);
            collection.setSyncDate(syncDate);
            realm.L(collection);
        } else {
            GoalModel goal = (GoalModel) this.payload;
            goal.setSaved(true);
            goal.setSyncDate(syncDate);
            realm.L(goal);
        }
    }

    @Override
    public Object apply(Object o) {
        SQLiteDatabase db = (SQLiteDatabase) o;
        Encoding encoding = SQLiteEventStore.f;
        ContentValues values = new ContentValues();
        TransportContext transportContext = (TransportContext) this.payload;
        values.put("next_request_ms", this.syncDate);
        String[] whereArgs = new String[2];
        whereArgs[0] = transportContext.a();
        whereArgs[1] = String.valueOf(PriorityMapping.a(transportContext.c()));
        // Rows are matched on the backend name and the mapped priority, which are sent as text
        // arguments.
        int rowsUpdated = db.update("transport_contexts", values, "backend_name = ? and priority = ?", whereArgs);
        // No row for this context yet, so insert one.
        if (rowsUpdated < 1) {
            // values already holds next_request_ms, so the inserted row gets both key columns plus
            // the same time. A first call for a context updates 0 rows and inserts; later calls
            // update the row already there.
            values.put("backend_name", transportContext.a());
            values.put("priority", PriorityMapping.a(transportContext.c()));
            db.insert("transport_contexts", null, values);
        }
        return null;
    }
}
