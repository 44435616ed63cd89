/*
 * Exercises VelronoApi calls for orders, shops, favorites, superfan reminders and codes, search
 * and home floors. Each test builds request params on the Robolectric application and checks the
 * parsed answer. refusal turns a thrown HttpException into one "message code" string, so error
 * cases compare as a single value. Several tests depend on call order within the method: a
 * favorite or code sent twice is refused the second time, and a subscription shows only until it
 * is unsubscribed. The LME test edits kept SharedPreferences bodies between two requests, so the
 * second answer shows whether the kept body was reused.
 */
package com.velrono.android.basicarc.network.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.CookieManager;
import com.velrono.android.basicarc.model.bean.CommonResponseStruct2;
import com.velrono.android.basicarc.model.bean.OrderBean;
import com.velrono.android.basicarc.network.http.HttpException;
import com.velrono.android.basicarc.network.requestParam.*;
import com.velrono.android.basicarc.ui.activity.base.BaseListFragment;
import com.velrono.android.basicarc.util.VelronoConfig;
import com.velrono.android.basicarc.util.exlibs.VelronoApiHelper;
import com.velrono.android.module.mainsearch.input.bean.GetAssociationParam;
import com.velrono.android.module.mainsearch.input.bean.GetSearchPromotionParam;
import com.velrono.android.module.mainsearch.result.bean.MainSearchIndividuationRecParam;
import com.velrono.android.module.mainsearch.result.bean.MainSearchParam;
import com.velrono.android.module.main.brick.model.params.MainLayoutParams;
import com.velrono.android.module.mall.model.MallSearchParam;
import com.velrono.android.module.resource.model.provider.requestparam.GetResourceParam;
import com.velrono.android.module.superfan.base.model.param.SFMixedDataParam;
import com.velrono.android.module.superfan.base.model.param.SFMixedDetailDataParam;
import com.velrono.android.module.superfan.limited.model.param.GetLayoutParam;
import com.velrono.android.module.superfan.limited.model.param.SFLimitedRecommendParam;
import com.velrono.android.module.superfan.model.provider.requestparam.SfLimitRecParam;
import com.velrono.android.module.superfan.search.input.model.param.SFSearchAssociationParam;
import com.velrono.android.module.superfan.ui.fragment.SuperfanFragment;
import com.velrono.android.module.superfan.search.result.model.param.SuperfanSearchParam;
import com.velrono.android.module.warden.model.ParseClipboardParam;
import com.velrono.android.testing.AppTestRunner;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** VelronoApi's order, shop, favorite, superfan, search and home methods against the stand-in (StubShop2). */
@RunWith(AppTestRunner.class)
public class VelronoApiShopTest {
    /**
     * Every param is built on this application, and the LME stores are read back from its
     * SharedPreferences and files.
     */
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * JUnit creates a new test instance for each test method, so this client is not shared across
     * tests.
     */
    private final VelronoApi api = new VelronoApi(app);

    /** The refusal a call ends in: its message and code. */
    private static String refusal(Callable<?> call) throws Exception {
        // Only an HttpException is caught; any other exception propagates out of the test
        // unchanged.
        try {
            call.call();
        } catch (HttpException e) {
            // Message and status code are joined by one space: an empty p refused with code 40010
            // gives "p is empty 40010".
            return e.getMessage() + " " + e.getStatusCode();
        }
        // Reached only when the call returns normally; fail throws, so the null below is never
        // returned.
        fail("not refused");
        return null;
    }

    /**
     * Plain param pointed at the given api path, for the brick calls that take no dedicated param
     * type.
     */
    private SimpleJavaRequestParam at(String api) {
        SimpleJavaRequestParam param = new SimpleJavaRequestParam(app);
        param.setApi(api);
        return param;
    }

    @Test
    public void ordersAndRecordsAreRead() throws Exception {
        // The last argument is the page size (a 0 there is refused below as "pagesize is below
        // 1"), and a full page of 10 rows is expected.
        BaseListFragment.ListData<OrderBean> orders = api.getUserOrders(2, 1, 10);
        assertEquals(10, orders.list.size());
        assertEquals(5, api.getUserVelronoList("2", "5", 1).pageCount);
        assertEquals(5, api.getUserVelronoList("1", "5", 2).list.size());
        assertEquals(10, api.getUserCashReocrdList("1", "10").list.size());
        GetOrderRvParam recheck = new GetOrderRvParam(app);
        recheck.setOrderId("o-9");
        // The check result echoes the order id set on the param, which shows the id reached the
        // request.
        assertTrue(api.getCheckResult(recheck).getJson().contains("\"order_id\":\"o-9\""));
        assertEquals("rebate rule of v7", api.getNotes("v7").getString("rule"));
        // The expected "5.00" matches 100.0 times 0.05, written with two decimals.
        assertEquals("5.00", api.getTaobaoVelronoByid(app, 1, 2, 100.0, 0.05));
        assertEquals(10, api.getTbVisitHistory(new TbVisitHistoryParam(app)).list.size());
        UploadTaobaoOrderParam order = new UploadTaobaoOrderParam(app);
        order.setBody("{\"orders\":[\"o-9\"]}");
        assertTrue(api.uploadTaobaoOrder(order));
        NewOrderNotifyParam notify = new NewOrderNotifyParam(app);
        notify.setApi(VelronoConfig.API_NEW_ORDER_NOTIFY);
        // The order read with (1, 1, 2) runs before the notify call, whose answer is expected to
        // list order-1-2.
        api.getUserOrders(1, 1, 2);
        assertTrue(api.getNewOrderNotify(notify, true).getOrders().contains("order-1-2"));
        // Bad input is refused with code 40010: an empty p string here, and a page size of 0 on
        // the next line.
        assertEquals("p is empty 40010", refusal(() -> api.getUserVelronoList("", "10", 1)));
        assertEquals("pagesize is below 1 40010", refusal(() -> api.getUserOrders(1, 1, 0)));
    }

    @Test
    public void shopsGoshopAndLinks() throws Exception {
        // The shop's info lines come back joined by <br/> tags.
        assertEquals("Rebate at shop s7<br/>Paid in 30 days<br/>No rebate on gift cards", api.getShopInfoByid(app, "s7").getM_info());
        GoshopFetchInfoParam rule = new GoshopFetchInfoParam(app);
        rule.setId("s7");
        assertEquals("s7", api.getGoshopInfo(rule).getJson().getString("id"));
        // The shop url is URL-encoded so that it survives as the url query parameter of the promo
        // link.
        String shopUrl = URLEncoder.encode("http://m.shop.example/s7", "UTF-8");
        // goshop is expected to map shop s7 to the path pages/shop/index?id=s7.
        assertEquals("pages/shop/index?id=s7", api.goshop("http://promo.shop.example/go?id=s7&url=" + shopUrl, null).getwXPath());
        // Called only to show that an empty GoshopParam does not throw; nothing is asserted on the
        // result.
        api.doTaobaoGoshop(new GoshopParam(app));
        ShortlinkParam link = new ShortlinkParam(app);
        link.setUrl("http://m.shop.example/item?id=7");
        assertTrue(api.getShortlink(link).getJson().contains("item?id=7"));
        ParseClipboardParam clip = new ParseClipboardParam(app);
        clip.setContent("copied text");
        // Only a non-null answer is checked for the clipboard post.
        assertNotNull(api.postClipboardContent(clip));
        // With no id set, the goshop info request is refused with code -1 rather than 40010.
        assertEquals("id is empty -1", refusal(() -> api.getGoshopInfo(new GoshopFetchInfoParam(app))));
    }

    @Test
    public void favoritesAndCart() throws Exception {
        FavParam fav = new FavParam(app);
        fav.setId("p-11");
        // This first favorite of p-11 must succeed; the same fav param is sent again at the end
        // and is refused there.
        api.requestFav(fav);
        CommonFavParam collect = new CommonFavParam(app);
        collect.setId("p-11");
        assertTrue(api.requestCommonFav(collect).getJson().contains("\"id\":\"p-11\""));
        UploadSuperCartParam cart = new UploadSuperCartParam(app);
        cart.setBody("{\"items\":[\"p-11\"]}");
        assertTrue(api.uploadSuperCart(cart));
        // The block form returns null so that the call fits Callable.
        assertEquals("already a favorite: p-11 -1", refusal(() -> {
            api.requestFav(fav);
            return null;
        }));
    }

    @Test
    public void superfanRemindersSubscriptionsBrandsAndCoupons() throws Exception {
        GetSuperfanSubscribeParam brand = new GetSuperfanSubscribeParam(app);
        brand.setType("brand");
        brand.setId("b7");
        GetSuperfanRemindDetailParam brands = new GetSuperfanRemindDetailParam(app);
        brands.setType("brand");
        // Subscribing brand b7 makes it the only id in the brand remind detail and puts it in the
        // remind info.
        assertTrue(api.notifySuperfanSubscribeBrandAndKey(brand));
        assertEquals(Collections.singletonList("b7"), api.getSuperfanBrandRemindDetail(brands).getIds());
        assertTrue(api.getSuperfanRemindInfo(new GetSuperfanRemindInfoParam(app)).getJson().contains("\"b7\""));
        // After unsubscribing, the brand list is empty, so these steps must keep this order.
        assertTrue(api.notifySuperfanUnSubscribe(brand));
        assertTrue(api.getSuperfanBrandRemindDetail(brands).getIds().isEmpty());
        GetSuperfanSubscribeParam product = new GetSuperfanSubscribeParam(app);
        product.setType("product");
        product.setId("p-3");
        assertTrue(api.getSuperfanSubscribeProduct(product).getJson().contains("\"id\":\"p-3\""));
        GetSuperfanRemindDetailParam products = new GetSuperfanRemindDetailParam(app);
        products.setType("product");
        assertEquals(Collections.singletonList("p-3"), api.getSuperfanProductRemindDetail(products).getList());
        // The same detail param is reused with type keyword, and the answer echoes that type.
        products.setType("keyword");
        assertTrue(api.getSuperfanKeyWordRemindDetail(products).getJson().contains("\"type\":\"keyword\""));
        // The clock answer is expected to hold p-3, the product subscribed above.
        assertTrue(api.getSuperfanClockBean(new SuperfanClockParam(app)).getJson().contains("\"p-3\""));

        assertTrue(api.getSuperfanCategory().getJson().contains("\"cat-4\""));
        GetSuperfanBrandsParam all = new GetSuperfanBrandsParam(app);
        assertTrue(api.getSuperfanBrands(all).getJson().contains("\"brand-3\""));
        // The same brands param is pointed at the newer brands api and read through getBrands;
        // both answers hold brand-3.
        all.setApi(VelronoConfig.API_NEW_SUPERFAN_BRANDS);
        assertTrue(api.getBrands(all).getJson().contains("\"brand-3\""));
        GetSuperfanBrandRelatedParam related = new GetSuperfanBrandRelatedParam(app);
        related.setBrandId("b7");
        // The brand id b7 prefixes the shop and recommendation ids in these answers.
        assertTrue(api.getSuperfanBrandShops(related, null).getJson().contains("\"b7-shop-2\""));
        assertTrue(api.getSuperfanBrandRecommenedBrands(related, null).getJson().contains("\"b7-rec-2\""));
        assertEquals("b7", api.getSuperfanBrandRecommenedProducts(related, null).getBrandId());
        assertTrue(api.getSuperfanAllBrands().getJson().contains("\"brand-5\""));
        GetSuperfanBrandDetailParam detail = new GetSuperfanBrandDetailParam(app);
        detail.setBrandId("b7");
        assertEquals("b7", api.getSuperfanBrandDetailBean(detail, null).getBrandId());

        assertEquals(3, api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)).getProducts().size());
        // Three ids in "1,2,3" give three detail entries.
        assertEquals(3, api.getSuperfanLimitedDetailPb("1,2,3").size());
        // get(1) is the second recommended product, whose id is rec-2.
        assertEquals("rec-2", api.getSfLimitRec(new SfLimitRecParam(app)).getProducts().get(1).get("id"));
        assertTrue(api.getServerTime(new GetSuperfanCommonParam(app)).getLong("time") > 0);
        // The resource answer echoes the device id held by VelronoApiHelper.
        assertEquals(VelronoApiHelper.getInstance().getDeviceId(), api.getSfResource(new GetSfResourceParam(app)).getDevid());
        // Each mixed-data call reports, through its pb proxy, the floor path it was read from.
        assertEquals("sf/msf", api.getSFMixedData(new SFMixedDataParam(app)).getPbProxy().getFloor());
        assertEquals("sf/msfDetail", api.getSFMixedDetailData(new SFMixedDetailDataParam(app)).getPbProxy().getFloor());
        // This call reads getFloor directly; its pb proxy is null, as the protobuf test checks.
        assertEquals("sf/msfRecom", api.getSFLimitedRecommendData(new SFLimitedRecommendParam(app)).getFloor());
        GetLayoutParam layout = new GetLayoutParam(app);
        layout.setApi(VelronoConfig.API_GET_SF_LAYOUT);
        assertEquals(3, api.getSFLayoutData(layout).getJson().getJSONArray("entries").length());

        SuperfanQcodeUseParam code = new SuperfanQcodeUseParam(app);
        code.setCode("Q-5");
        // Q-5 is accepted once and then listed; using the same code again is refused with -1.
        assertTrue(api.useSfQcode(code));
        assertTrue(api.getSuperfanQcodeList(new GetSuperfanUserDataParam(app)).getJson().contains("\"Q-5\""));
        assertEquals("code Q-5 was used -1", refusal(() -> api.useSfQcode(code)));
    }

    @Test
    public void searchAnswersAreMadeFromTheKeyword() throws Exception {
        MainSearchParam main = new MainSearchParam(app);
        // The main search api holds a {?} slot that takes the keyword.
        main.setApi(VelronoConfig.API_MAIN_SEARCH_URL.replace("{?}", "shoes"));
        CommonResponseStruct2 result = api.getMainSearchData(main);
        assertTrue(result.getData().contains("\"shoes sale\""));
        GetAssociationParam suggest = new GetAssociationParam(app);
        suggest.setApi(VelronoConfig.API_MAIN_SEARCH_SUG);
        suggest.setKeyword("shoes");
        // Suggestions are the keyword itself followed by its "sale" and "new" variants.
        assertEquals(Arrays.asList("shoes", "shoes sale", "shoes new"), api.getMainSearchAssociations(suggest).getData());
        // get(4) is the fifth hot word, whose id is hot-5.
        assertEquals("hot-5", api.getSearchHotWord(new GetSearchHotWordParam(app)).getWords().get(4).get("id"));
        assertEquals(2, api.getMainSearchPreLayout(new SearchLayoutParam(app)).getFloors().size());
        MainSearchIndividuationRecParam recommend = new MainSearchIndividuationRecParam(app);
        recommend.setApi(VelronoConfig.API_GET_MAIN_SEARCH_ITEM_RECOMMEND);
        assertEquals(4, api.getMainSearchIndividuationRec(recommend).getItems().size());
        GetSearchPromotionParam hint = new GetSearchPromotionParam(app);
        hint.setApi(VelronoConfig.API_MAIN_SEARCH_PROMOTION_SUG);
        hint.setKeyword("shoes");
        assertEquals("Rebate on shoes", api.getSearchPromotion(hint).getData().get("hint"));
        MallSearchParam mall = new MallSearchParam(app);
        mall.setKeyword("shoes");
        assertTrue(api.mallSearch(mall).getJson().contains("\"shoes new\""));
        SuperfanSearchParam superfan = new SuperfanSearchParam(app);
        superfan.setKeyword("shoes");
        // The superfan search answer echoes the keyword it was given.
        assertEquals("shoes", api.searchSuperfan(superfan).getKeyword());
        assertEquals(5, api.getSFSearchHotWords(new SimpleJavaRequestParam(app)).getWords().size());
        SFSearchAssociationParam words = new SFSearchAssociationParam(app);
        words.setKeyword("shoes");
        // get(1) is the second suggestion, "shoes sale".
        assertEquals("shoes sale", api.getSFSearchAssociation(words).getWords().get(1));
        assertTrue(api.getSFSearchCats().getJson().contains("\"sfcat-3\""));
        // A mall search with no keyword is refused with 40010.
        assertEquals("keyword is empty 40010", refusal(() -> api.mallSearch(new MallSearchParam(app))));
    }

    @Test
    public void homeResourcesEntriesBannersActivitiesAndFloors() throws Exception {
        // Without a key the resource answer carries key default; with key common it carries
        // common.
        assertTrue(api.getResourcesData2(new GetResourceParam(app)).contains("\"key\":\"default\""));
        GetResourceParam common = new GetResourceParam(app);
        common.setKey("common");
        assertTrue(api.getResourcesData2(common).contains("\"key\":\"common\""));
        // The keySet is compared as a list, so the entry groups must come back in the order quick,
        // then channels.
        assertEquals(Arrays.asList("quick", "channels"),
                Arrays.asList(api.getEntryGroup(new GetChannelsParam(app)).getEntryListMap().keySet().toArray()));
        GetBannerParam banner = new GetBannerParam(app);
        banner.setPos("home");
        assertTrue(api.getBanners(banner).getJson().contains("\"banner-home-3\""));
        GetCommonActivityParam index = new GetCommonActivityParam(app);
        index.setPos("appindex");
        assertEquals("appindex", api.getV5Activity(index).getPos());
        GetCommonActivityParam discover = new GetCommonActivityParam(app);
        discover.setPos("discover");
        discover.setApi(VelronoConfig.API_V6_ACTIVITY);
        assertEquals("discover", api.getV6Activity(discover).getPos());
        GetActivityParam activity = new GetActivityParam(app);
        activity.setPos("home");
        assertEquals(2, api.getActivity(activity).getActivities().size());
        // getActivity for pos home also writes a file named activityhome in the app's files
        // directory.
        assertTrue(app.getFileStreamPath("activityhome").exists());
        assertNotNull(api.getPromotion(new PromotionParam(app)));
        // Both the dispatch and dys answers echo the device id held by VelronoApiHelper.
        assertTrue(api.getDispatch(new DispatchParam(app)).getJson().contains(VelronoApiHelper.getInstance().getDeviceId()));
        assertTrue(api.getDysInfo(new GetDysParam(app)).getJson().contains(VelronoApiHelper.getInstance().getDeviceId()));
        MainLayoutParams layout = new MainLayoutParams(app);
        layout.setApi(VelronoConfig.API_GET_MAIN_LAYOUT);
        assertEquals(3, api.getBrickMainLayout(layout).getFloors().size());
        // at() points a plain param at each brick api, and each answer names its own floor.
        assertEquals("mapp", api.getBrickMainMixedData(at(VelronoConfig.API_MIXED_BRICK_MAIN)).getPbProxy().getFloor());
        assertEquals("mappDetail", api.getBrickMainMixedDetailData(at(VelronoConfig.API_MIXED_BRICK_MAIN_DETAIL)).getPbProxy().getFloor());
        assertEquals("mappRecom", api.getBrickMainRecommend(at(VelronoConfig.API_MIXED_BRICK_MAIN_RECOM)).getPbProxy().getFloor());
        assertEquals("mappProducts", api.getBrickMainNextPageProducts(at(VelronoConfig.API_NEXT_PAGE_PRODUCTS_BRICK_MAIN)).getPbProxy().getFloor());
        assertEquals(3, api.getNegativeFeedbackResponse(new SimpleJavaRequestParam(app)).getReasons().size());
        // The float 1.5 comes back as the string "1.5" under data.v.
        assertEquals("1.5", api.getTaobaoLocationInfo(1.5f).getJSONObject("data").getString("v"));
        // A banner request with no pos is refused with 40010.
        assertEquals("pos is empty 40010", refusal(() -> api.getBanners(new GetBannerParam(app))));
    }

    /** Accept-Pb: 1 gets the protobuf answer into the pb proxy; the same path without it is read as JSON. */
    @Test
    public void mixedFloorsReadProtobufOnlyWhenTheAnswerIsProtobuf() throws Exception {
        // The absolute url ends in the same sf/msfRecom floor that getSFLimitedRecommendData reads
        // below.
        String path = "http://api.store.example/app/v1/sf/msfRecom.htm";
        assertEquals("sf/msfRecom", api.getBrickMainRecommend(at(path)).getPbProxy().getFloor());
        assertNull(api.getSFLimitedRecommendData(new SFLimitedRecommendParam(app)).getPbProxy());
    }

    /** Replaces from with to in the body an LME store keeps, so that only an answer from the kept body shows it. */
    private void mark(String store, String from, String to) {
        // Each store's body is kept under key content in the preferences named lme_ plus the
        // store; a missing body reads as "", so the replace then does nothing.
        SharedPreferences kept = app.getSharedPreferences("lme_" + store, Context.MODE_PRIVATE);
        // commit writes synchronously, so the next request already sees the marked body.
        kept.edit().putString("content", kept.getString("content", "").replace(from, to)).commit();
    }

    /** The second request sends the stored validators; on the 304 the kept body (marked in between) is used. */
    @Test
    public void lmeManagersKeepTheCachedContentOnNotModified() throws Exception {
        String first = api.getResourcesData2(new GetResourceParam(app));
        mark("resource", "default", "kept");
        // The second answer must equal the first with default swapped for kept, which shows it
        // came from the kept body.
        assertEquals(first.replace("default", "kept"), api.getResourcesData2(new GetResourceParam(app)));
        api.getEntryGroup(new GetChannelsParam(app));
        mark("quick_entry", "entry-1", "kept-1");
        // The first quick entry is expected to carry the marked id kept-1.
        assertEquals("{\"id\":\"kept-1\"}", api.getEntryGroup(new GetChannelsParam(app)).getEntryListMap().get("quick").get(0));
        MainLayoutParams layout = new MainLayoutParams(app);
        layout.setApi(VelronoConfig.API_GET_MAIN_LAYOUT);
        api.getBrickMainLayout(layout);
        mark("brick_layout", "floor-1", "kept-1");
        api.getBrickMainLayout(layout);
        // For the brick layout, the kept body is checked in the brick_main_layout_cache file
        // rather than in the returned value.
        assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("brick_main_layout_cache").toPath()), "UTF-8").contains("kept-1"));
        assertNotNull(api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)));
        // The limited pb call answers on the first request and gives null on the second, yet
        // SuperfanFragment.LIMITED_DATA stays set afterwards.
        assertNull(api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)));
        assertNotNull(SuperfanFragment.LIMITED_DATA);
    }

    /** goUrl sends the headers given, answers the status and keeps the cookies the answer sets. */
    @Test
    public void goUrlAnswersTheStatusAndKeepsTheCookiesSet() throws Exception {
        String center = "http://partner-portal.example/center";
        // Without headers goUrl answers "0"; with a PHPSESSID cookie it answers "1".
        assertEquals("0", api.goUrl(center, null));
        assertEquals("1", api.goUrl(center, Collections.singletonMap("Cookie", "PHPSESSID=s1")));
        // The cookie sent is then found in CookieManager for the center url.
        assertTrue(CookieManager.getInstance().getCookie(center).contains("PHPSESSID=s1"));
    }
}
