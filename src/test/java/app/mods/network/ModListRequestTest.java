/*
 * Calls ModListRequest's parse and deliver hooks directly, with no network, to check that an empty
 * JSON array only raises ModStore.emptyResponse and that malformed JSON gives a ParseError.
 */
package app.mods.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.velralin.folking.data.ModList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import androidx.lifecycle.MutableLiveData;

// In the request's package, which may call its protected Volley hooks.
@RunWith(RobolectricTestRunner.class)
public class ModListRequestTest {
    /**
     * The URL is never fetched, since the tests call the hooks themselves.
     */
    private final ModListRequest<ModList> request = new ModListRequest<>("http://localhost/posts", ModList.class, null,
            new ModStoreListener(ModStore.INSTANCE), ModErrors.INSTANCE);

    @Test
    public void anEmptyListOnlySetsEmptyResponse() {
        // ModStore is a singleton, so its flag and list are reset to a known state first.
        ModStore.INSTANCE.setEmptyResponse(false);
        ModStore.setModList(new MutableLiveData<>());
        Response<ModList> empty = request.parseNetworkResponse(new NetworkResponse("[]".getBytes()));
        request.deliverResponse(empty.result);
        assertTrue(ModStore.INSTANCE.getEmptyResponse());
        // The empty list is not published: the fresh LiveData still has no value.
        assertNull(ModStore.getModList().getValue());
    }

    @Test
    public void brokenJsonIsAParseError() {
        // A JSON object cut off after its first key.
        Response<ModList> broken = request.parseNetworkResponse(new NetworkResponse("{\"id\":".getBytes()));
        assertFalse(broken.isSuccess());
        assertTrue(broken.error instanceof ParseError);
    }
}
