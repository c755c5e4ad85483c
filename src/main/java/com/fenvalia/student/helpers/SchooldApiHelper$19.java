/*
 * Turns share metadata from the API into an Android share chooser. Success reads the JSON body and
 * fills the {{url}}, {{name}}, {{title}} and {{school-url}} placeholders in its subject and
 * message templates. It then starts a plain-text SEND intent through the stored context. The
 * received url is posted as a MetadataUrlReadyEvent before the templates are filled. Request
 * failures, and any unexpected exception while building the share, end in a network or broken-API
 * event; an IOException or index error is only logged.
 */
package com.fenvalia.student.helpers;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.fenvalia.student.events.BrokenApiEvent;
import com.fenvalia.student.events.MetadataUrlReadyEvent;
import com.fenvalia.student.events.NetworkChangeEvent;
import com.fenvalia.student.events.ProgressStopEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.regex.Matcher;

import retrofit.ResponseCallback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import timber.log.Timber;

/**
 * A generic callback for getting share metadata from the API. On success it builds
 * the share text and opens the share chooser.
 *
 */

    class SchooldApiHelper$19
            extends ResponseCallback
{

    /**
     * The arguments supply the placeholder values: fallbackUrl stands in when the response has no
     * usable url, and the stored context launches the chooser.
     */
    SchooldApiHelper$19(SchooldApiHelper schooldApiHelper, boolean showProgress, String fallbackUrl, String shareName, String shareTitle, String schoolUrl, Context context)
    {
        this.helper = schooldApiHelper;
        this.showProgress = showProgress;
        this.fallbackUrl = fallbackUrl;
        this.shareName = shareName;
        this.shareTitle = shareTitle;
        this.schoolUrl = schoolUrl;
        this.context = context;
    }

    public void failure(RetrofitError error)
    {
        helper.bus.post(new ProgressStopEvent());
        // A network error is reported as lost connectivity, and any other error as a broken API.
        if (error.isNetworkError())
        {
            helper.bus.post(new NetworkChangeEvent(false));
        } else
        {
            helper.bus.post(new BrokenApiEvent());
        }
    }

    public void success(Response response)
    {
        // Progress is stopped only when the caller asked for progress; failure stops it every
        // time.
        if (showProgress)
        {
            helper.bus.post(new ProgressStopEvent());
        }
        String jsonString = "";
        BufferedReader reader;
        try
        {
            reader = new BufferedReader(new InputStreamReader(response.getBody().in()));
            String line;
            // Lines are joined with no separator, which is harmless for JSON but would merge text
            // across line breaks.
            for (; (line = reader.readLine()) != null; jsonString += line) { }
            JsonParser parser = new JsonParser();
            // A top-level value that isn't an object, or a missing subject or message key, throws
            // here or just below and ends in the generic catch, which posts BrokenApiEvent.
            JsonObject jsonObject = (JsonObject) parser.parse(jsonString);
            String subjectPre = jsonObject.get("subject").getAsString();
            String messagePre = jsonObject.get("message").getAsString();
            // toString keeps the JSON form: a string value abc comes back as "abc" with quotes,
            // and a JSON null comes back as the text null. The next lines strip the quotes and
            // test for that text.
            String urlPre  = jsonObject.get("url").toString();
            String subjectToRemoveQuotes   = subjectPre;
            String messageToRemoveQuotes = messagePre;
            String subjectToRemovePercent = subjectToRemoveQuotes;
            String urlToRemoveAnything  = urlPre.replaceAll("\"", "");
            helper.bus.post(new MetadataUrlReadyEvent(urlToRemoveAnything));

            String subject;
            String message;
            // An empty url or the text null makes both templates use fallbackUrl in place of every
            // {{url}}.
            if (TextUtils.isEmpty(urlToRemoveAnything) || urlToRemoveAnything.equals("null"))
            {
                subject = subjectToRemovePercent.replaceAll("\\{\\{url\\}\\}", fallbackUrl);
                message = messageToRemoveQuotes.replaceAll("\\{\\{url\\}\\}", fallbackUrl);
            } else
            {
                subject = subjectToRemovePercent.replaceAll("\\{\\{url\\}\\}", urlToRemoveAnything);
                message = messageToRemoveQuotes.replaceAll("\\{\\{url\\}\\}", urlToRemoveAnything);
            }

            // quoteReplacement makes a $ or backslash in the name be inserted literally rather
            // than read as a group reference.
            if (shareName != null)
            {
                String actualSubject = subject.replaceAll("\\{\\{name\\}\\}",
                        Matcher.quoteReplacement(shareName));
                String actualMessage = message.replaceAll("\\{\\{name\\}\\}",
                        Matcher.quoteReplacement(shareName));
                subject = actualSubject;
                message = actualMessage;
            }
            if (shareTitle != null)
            {
                String actualSubject = subject.replaceAll("\\{\\{title\\}\\}",
                        Matcher.quoteReplacement(shareTitle));
                String actualMessage = message.replaceAll("\\{\\{title\\}\\}",
                        Matcher.quoteReplacement(shareTitle));
                subject = actualSubject;
                message = actualMessage;
            }
            // All {{school-url}} placeholders in the subject are replaced; the message is handled
            // differently below.
            subject = subject.replaceAll("\\{\\{school-url\\}\\}", schoolUrl);

            // "{{school-url}}" is 14 characters long. For "Visit {{school-url}} now" the index is
            // 6, so the first half is "Visit {{school-url}}" and the second half is " now". The
            // result is "Visit " plus the school url, a newline, then " now". Only this first
            // occurrence is filled; any later one in the second half stays as written.
            int indexOfSchoolUrl = message.indexOf("{{school-url}}");
            if (indexOfSchoolUrl >= 0)
            {
                String schoolUrlMessageToParseHalf1 = message.substring(0, indexOfSchoolUrl + 13 + 1);
                String schoolUrlMessageToParseHalf2 = message.substring(indexOfSchoolUrl + 14);
                String schoolUrlMessageToParseHalf1ToParse = schoolUrlMessageToParseHalf1.replaceAll("\\{\\{school-url\\}\\}", schoolUrl);

                message = schoolUrlMessageToParseHalf1ToParse + "\n" + schoolUrlMessageToParseHalf2;
            }

            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            intent.putExtra("android.intent.extra.SUBJECT", subject);
            // Html.fromHtml renders markup and entities in the message into plain text before
            // sharing.
            intent.putExtra("android.intent.extra.TEXT", Html.fromHtml(message).toString());
            context.startActivity(Intent.createChooser(intent, "Share link!"));
        } catch (IOException ioe)
        {
            Timber.d("IOException while getting share metadata!", ioe);
        } catch (ArrayIndexOutOfBoundsException aioobe)
        {
            Timber.d("Array index out of bounds exception during the share operation : ", aioobe);
        } catch (Exception e)
        {
            Timber.d("Something else went wrong during the share operation", e);
            helper.bus.post(new BrokenApiEvent());
        }
    }

    private boolean showProgress;
    private String fallbackUrl;
    private String shareName;
    private String shareTitle;
    private String schoolUrl;
    private Context context;
    private SchooldApiHelper helper;
}
