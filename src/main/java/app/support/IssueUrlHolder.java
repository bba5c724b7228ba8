/*
 * Holds two untyped slots, payload and token, whose types depend on the constructor. They hold a
 * base URL and a hashed key token, a tag and a value, a list and a single-thread executor, or two
 * lists. Each accessor casts its slot, so an accessor that does not match the constructor used
 * throws ClassCastException.
 */
package app.support;

import android.view.ViewGroup;

import java.net.MalformedURLException;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class IssueUrlHolder
{
    Object payload;
    private Object token;

    public IssueUrlHolder(String url)
    {
        String tokenAux;
        payload = url;
        try
        {
            // Short token: the first 10 hex characters of the key's SHA-256
            MessageDigest md= MessageDigest.getInstance("SHA-256");
            tokenAux = HexEncoder.encode(md.digest("YOUR_APP_KEY".getBytes(Charsets.UTF_8))).substring(0, 10);
        }
        catch (NoSuchAlgorithmException e)
        {
            Logger2.logError(e);
            tokenAux = "";
        }
        token = tokenAux;
    }

    /**
     * Appends a slash if the base lacks one, then "intent/" unless the base already contains it,
     * then the token, "/issue/" and the argument. For example, base a/b gives
     * a/b/intent/<token>/issue/7. Text that is not a valid URL yields null.
     */
    public final URL issueUrl(String str) {
        URL url = null;
        try {
            StringBuilder other = new StringBuilder((String) payload);
            if (!((String) payload).endsWith("/")) {
                other.append("/");
            }
            if (!((String) payload).contains("intent")) {
                other.append("intent/");
            }
            url = new URL(other.append((String) token).append("/issue/").append(str).toString());
        } catch (MalformedURLException e) {
        }
        return url;
    }

    public IssueUrlHolder(String str, Object t)
    {
        token = str;
        payload = t;
    }

    public IssueUrlHolder(List currentResults) {
        token = Executors.newSingleThreadExecutor();
        payload = currentResults;
    }

    public IssueUrlHolder(List batch, List committedBatch) {
        payload = batch;
        token = committedBatch;
    }

    public final String getToken() {
        return (String) token;
    }

    public final List getItems() {
        return (List) payload;
    }

    /**
     * Valid only after the List constructor, whose token is the executor; tasks run one at a time
     * in submission order.
     */
    public final void runOnExecutor(ViewGroup viewGroup, ViewCallback viewCallback) {
        ((Executor) token).execute(new ViewTask(this, viewGroup, viewCallback));
    }

    public final Object getPayload() {
        return payload;
    }

    public final List getExtras() {
        return (List) token;
    }

    /**
     * BackgroundJob uses this to decide whether a bucket has anything to send.
     */
    public final boolean hasItems() {
        return !((List)payload).isEmpty();
    }
}
