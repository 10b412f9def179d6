package com.melvedor;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melvedor.model.NewUserBean;
import com.melvedor.model.TokenBean;
import com.melvedor.util.UserSession;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.GaoeFragment;
import com.melvedor.xiaoyubigbomb.fragmentcontianer.tasklistfragment.RegisterRightFragment;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.server.Server;

/** D4: the high-yield task screens, each hosted on its own in a plain activity. */
public class DormantTest extends AppTestBase {

    private static JsonObject post(String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.apiUrl() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(form.getBytes(StandardCharsets.UTF_8));
        try (Reader r = new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(r).getAsJsonObject();
        }
    }

    private static void logIn(String phone) throws Exception {
        post("androidauth/getcode", "type=1&mobile=" + phone);
        UserSession.saveTokens(new Gson().fromJson(post("androidauth/reglog", "mobile=" + phone + "&code=" + Server.lastCode(phone)).get("data"), TokenBean.class));
        JsonObject info = post("androidauth/reflesh", "token=" + UserSession.getToken()).getAsJsonObject("data").getAsJsonObject("info");
        UserSession.saveUser(new Gson().fromJson(info, NewUserBean.class));
    }

    private static FragmentActivity host(Fragment f) {
        FragmentActivity a = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return a;
    }

    @Test
    public void gaoeListShowsOffers() {
        GaoeFragment f = new GaoeFragment();
        host(f);
        waitFor(() -> texts(f.getView()).contains("开户有礼"));
        assertTrue(texts(f.getView()).contains("消消乐"));
    }

    @Test
    public void scheduleShowsAppliedRegisterTask() throws Exception {
        logIn("13800005501");
        post("adauth3/checkapply", "token=" + UserSession.getToken() + "&id=501");
        RegisterRightFragment f = new RegisterRightFragment();
        host(f);
        waitFor(() -> texts(f.getView()).contains("开户有礼"));
        assertFalse(texts(f.getView()).contains("消消乐"));
    }
}
