/*
 * A Realm transaction with three modes chosen by variant. Variants 0 and 1 both insert or update
 * the held list. Any other variant treats the list as the ordered progress-screen cards. It stores
 * each card's list index as its position in one ProgressScreenViewsPosition record, creating that
 * record from defaults if none exists. Names from ObbeRenItem that got no index are then placed
 * after the highest one, and each entry is written through its matching setter. All work uses the
 * realm given to the constructor; the realm argument of execute is not read.
 */
package app.sync;

import com.velrefen.draletra.ui.progress.editStats.models.ObbeRenItem;
import com.velrefen.draletra.ui.progress.models.ProgressScreenItemView;
import com.velrefen.draletra.ui.progress.models.ProgressScreenViewsPosition;

import collections.CollectionsKt2;
import kotlin.collections.SetsKt;

import io.realm.ImportFlag;
import io.realm.Realm;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.MapsKt;

import util.BookListUtils;

public final class ObbeRenTransaction implements Realm.Transaction {
    public final int variant;
    public final Realm realm;
    /**
     * A raw list: for variants 0 and 1 its elements must be objects Realm can copy, and for other
     * variants they must be ProgressScreenItemView values, or the casts fail.
     */
    public final List items;

    public ObbeRenTransaction(Realm realm, List list, int i) {
        this.variant = i;
        this.realm = realm;
        this.items = list;
    }

    @Override // io.realm.Realm.Transaction
    public final void execute(Realm realm) {
        switch (this.variant) {
            case 0:
                this.realm.copyToRealmOrUpdate((Iterable) this.items, new ImportFlag[0]);
                return;
            case 1:
                this.realm.copyToRealmOrUpdate((Iterable) this.items, new ImportFlag[0]);
                return;
            default:
                // Only the first stored record is read; all positions live in that one object.
                ProgressScreenViewsPosition progressScreenViewsPosition = this.realm.where(ProgressScreenViewsPosition.class).findFirst();
                // With no stored record, positions are written onto a fresh default copied into the realm.
                if (progressScreenViewsPosition == null) {
                    progressScreenViewsPosition = this.realm.copyToRealm(new ProgressScreenViewsPosition().defaultProgressScreenViewsPosition(), new ImportFlag[0]);
                }
                Iterable iterable = (Iterable) this.items;
                Iterator it = iterable.iterator();
                List arrayList = new ArrayList();
                // i is the card's zero-based place in the list, and that index becomes its stored
                // position. Example: the list [BooksRead, BestDay] gives BooksRead 0 and BestDay
                // 1.
                int i = 0;
                while (true) {
                    Pair pair = null;
                    if (!it.hasNext()) {
                        break;
                    }
                    int nextIndex = i + 1;
                    // i turns negative only after more than Integer.MAX_VALUE elements; the helper
                    // is called then, and throw null ends that path if the helper returns.
                    if (i < 0) {
                        BookListUtils.throwIndexOverflow();
                        throw null;
                    }
                    ProgressScreenItemView progressScreenItemView = (ProgressScreenItemView) it.next();
                    // Each card type maps to a fixed name, which must match a case in the setter
                    // switch below; BestDay is tested first and handled in the else branch.
                    if (!(progressScreenItemView instanceof ProgressScreenItemView.BestDay)) {
                        if (progressScreenItemView instanceof ProgressScreenItemView.BooksRead) {
                            pair = new Pair("BooksRead", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.Readathons) {
                            pair = new Pair("Readathons", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.BookTypes) {
                            pair = new Pair("BookTypes", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.BookGenres) {
                            pair = new Pair("BookGenres", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.ReadingStats) {
                            pair = new Pair("ReadingStats", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.Achievements) {
                            pair = new Pair("Achievements", Integer.valueOf(i));
                        } else if (progressScreenItemView instanceof ProgressScreenItemView.SingleStats) {
                            // SingleStats cards are named by their type's ordinal. Only ordinals 0
                            // to 5 and 11 have names; any other ordinal leaves pair null, so that
                            // card stores no position, but its index is still used up, and later
                            // cards keep their list places.
                            int ordinal = ((ProgressScreenItemView.SingleStats) progressScreenItemView).getType().ordinal();
                            if (ordinal == 0) {
                                pair = new Pair("TimeRead", Integer.valueOf(i));
                            } else if (ordinal == 1) {
                                pair = new Pair("BookRating", Integer.valueOf(i));
                            } else if (ordinal == 2) {
                                pair = new Pair("ReadingSpeed", Integer.valueOf(i));
                            } else if (ordinal == 3) {
                                pair = new Pair("SinceLastSession", Integer.valueOf(i));
                            } else if (ordinal == 4) {
                                pair = new Pair("ReadingDays", Integer.valueOf(i));
                            } else if (ordinal == 5) {
                                pair = new Pair("Streak", Integer.valueOf(i));
                            } else if (ordinal == 11) {
                                pair = new Pair("PagesRead", Integer.valueOf(i));
                            }
                        }
                    } else {
                        pair = new Pair("BestDay", Integer.valueOf(i));
                    }
                    // Cards of any type not matched above also leave pair null and are skipped.
                    if (pair != null) {
                        arrayList.add(pair);
                    }
                    i = nextIndex;
                }
                // toMap keeps the last pair for each key, so a name seen twice takes the later
                // index. The mutable copy is needed because missing names are added below.
                Map positions = MapsKt.toMutableMap(MapsKt.toMap(arrayList));
                // Every ObbeRenItem name is a candidate key. Names that got no index
                // from the list are collected next.
                ObbeRenItem[] values = ObbeRenItem.values();
                ArrayList arrayList2 = new ArrayList(values.length);
                for (ObbeRenItem obbeRenItem : values) {
                    arrayList2.add(obbeRenItem.name());
                }
                // Items without a stored position are appended after the highest existing one
                Set missing = SetsKt.minus(CollectionsKt2.toSet(arrayList2), positions.keySet());
                // The starting number for missing names is the highest stored index plus one, or 1
                // when no card was recognized. Example: indices 0 to 4 give 5, 6 and so on; an
                // empty list gives 1, 2 and so on.
                Integer lastPosition = (Integer) CollectionsKt2.maxOrNull(positions.values());
                int intValue;
                if (lastPosition != null) {
                    intValue = lastPosition.intValue() + 1;
                } else {
                    intValue = 1;
                }
                // Missing names are numbered one after another in the order the set yields them.
                Iterator it2 = missing.iterator();
                while (it2.hasNext()) {
                    positions.put((String) it2.next(), Integer.valueOf(intValue));
                    intValue++;
                }
                // Each entry reaches its setter by name, and keys without a case are ignored.
                // Streak and SinceLastSession go to setters with other names: setLongestStreak and
                // setLastSession.
                Iterator it3 = positions.entrySet().iterator();
                while (it3.hasNext()) {
                    Map.Entry entry = (Map.Entry) it3.next();
                    switch ((String) entry.getKey()) {
                        case "BestDay":
                            progressScreenViewsPosition.setBestDay((Integer) entry.getValue());
                            break;
                        case "BookGenres":
                            progressScreenViewsPosition.setBookGenres((Integer) entry.getValue());
                            break;
                        case "BookRating":
                            progressScreenViewsPosition.setBookRating((Integer) entry.getValue());
                            break;
                        case "BookTypes":
                            progressScreenViewsPosition.setBookTypes((Integer) entry.getValue());
                            break;
                        case "BooksRead":
                            progressScreenViewsPosition.setBooksRead((Integer) entry.getValue());
                            break;
                        case "ReadingStats":
                            progressScreenViewsPosition.setReadingStats((Integer) entry.getValue());
                            break;
                        case "Achievements":
                            progressScreenViewsPosition.setAchievements((Integer) entry.getValue());
                            break;
                        case "Streak":
                            progressScreenViewsPosition.setLongestStreak((Integer) entry.getValue());
                            break;
                        case "Readathons":
                            progressScreenViewsPosition.setReadathons((Integer) entry.getValue());
                            break;
                        case "PagesRead":
                            progressScreenViewsPosition.setPagesRead((Integer) entry.getValue());
                            break;
                        case "TimeRead":
                            progressScreenViewsPosition.setTimeRead((Integer) entry.getValue());
                            break;
                        case "ReadingDays":
                            progressScreenViewsPosition.setReadingDays((Integer) entry.getValue());
                            break;
                        case "ReadingSpeed":
                            progressScreenViewsPosition.setReadingSpeed((Integer) entry.getValue());
                            break;
                        case "SinceLastSession":
                            progressScreenViewsPosition.setLastSession((Integer) entry.getValue());
                            break;
                    }
                }
                return;
        }
    }
}
