/*
 * After a Parse fetch, deletes the fetched object in the background, but only when the fetch
 * reported no error.
 */
package app.sync;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;

public final class DeleteObjectCallback implements GetCallback<ParseObject> {
    @Override // com.parse.GetCallback
    public final void done(ParseObject object, ParseException e) {
        if (e == null) {
            object.deleteInBackground();
        }
    }
}
