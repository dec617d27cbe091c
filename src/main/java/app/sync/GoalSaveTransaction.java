/*
 * A Realm transaction that writes one goal, with the variant choosing how. Variant 0 inserts or
 * updates the goal as given. Any other variant first sets its sync date to 0 and then saves it
 * through saveToRealm.
 */
package app.sync;

import com.velrefen.draletra.ExtensionsKt;
import com.velrefen.draletra.models.GoalModel;

import io.realm.ImportFlag;
import io.realm.Realm;

public final class GoalSaveTransaction implements Realm.Transaction {
    public final int variant;
    public final GoalModel goal;

    public GoalSaveTransaction(GoalModel goalModel, int i) {
        this.variant = i;
        this.goal = goalModel;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        switch (this.variant) {
            case 0:
                realm.copyToRealmOrUpdate(this.goal, new ImportFlag[0]);
                return;
            default:
                GoalModel goalModel = this.goal;
                goalModel.setSyncDate(0L);
                ExtensionsKt.saveToRealm(realm, goalModel);
                return;
        }
    }
}
