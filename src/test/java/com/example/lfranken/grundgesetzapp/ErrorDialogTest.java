/*
 * Passes one exception of each kind straight to MaybeUseCaseObserver.handleError with the
 * activity. It then compares the dialog message that appears with the expected string resource, so
 * the mapping from failure type to message is checked without any network.
 */
package com.example.lfranken.grundgesetzapp;

import static org.junit.Assert.assertEquals;

import com.example.lfranken.grundgesetzapp.common.use_cases_and_observers.MaybeUseCaseObserver;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import okhttp3.ResponseBody;

import org.junit.Test;

import retrofit2.Response;

/** Each kind of failure gets its dialog. */
public class ErrorDialogTest extends AppTestBase {

    private String dialogFor(Throwable error) {
        MaybeUseCaseObserver.handleError(error, activity);
        settle();
        return dialogMessage();
    }

    @Test
    public void eachErrorShowsItsDialog() {
        assertEquals(activity.getString(R.string.no_internet_connection_in_lexikon_message),
                dialogFor(new UnknownHostException("host")));
        assertEquals(activity.getString(R.string.settings_error_message), dialogFor(new ConnectException("refused")));
        assertEquals(activity.getString(R.string.http_error_message),
                dialogFor(new HttpException(Response.error(500, ResponseBody.create(null, "")))));
        assertEquals(activity.getString(R.string.timeout_message), dialogFor(new SocketTimeoutException("slow")));
        // UnknownHostException, ConnectException and SocketTimeoutException are IOException
        // subclasses, yet each gets its own message. A plain IOException gets the generic text in
        // three lines: something_went_wrong, then its message kaputt, then
        // if_error_occurs_further.
        assertEquals(activity.getString(R.string.something_went_wrong) + "\nkaputt\n"
                + activity.getString(R.string.if_error_occurs_further), dialogFor(new IOException("kaputt")));
        // An exception without a message keeps the three-line layout, with an empty middle line.
        assertEquals(activity.getString(R.string.something_went_wrong) + "\n\n"
                + activity.getString(R.string.if_error_occurs_further), dialogFor(new IllegalStateException()));
    }
}
