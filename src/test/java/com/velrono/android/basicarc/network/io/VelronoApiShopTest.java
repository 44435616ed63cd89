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
    private final Context app = RuntimeEnvironment.getApplication();
    private final VelronoApi api = new VelronoApi(app);

    /** The refusal a call ends in: its message and code. */
    private static String refusal(Callable<?> call) throws Exception {
        try {
            call.call();
        } catch (HttpException e) {
            return e.getMessage() + " " + e.getStatusCode();
        }
        fail("not refused");
        return null;
    }

    private SimpleJavaRequestParam at(String api) {
        SimpleJavaRequestParam param = new SimpleJavaRequestParam(app);
        param.setApi(api);
        return param;
    }

    @Test
    public void ordersAndRecordsAreRead() throws Exception {
        BaseListFragment.ListData<OrderBean> orders = api.getUserOrders(2, 1, 10);
        assertEquals(10, orders.list.size());
        assertEquals(5, api.getUserVelronoList("2", "5", 1).pageCount);
        assertEquals(5, api.getUserVelronoList("1", "5", 2).list.size());
        assertEquals(10, api.getUserCashReocrdList("1", "10").list.size());
        GetOrderRvParam recheck = new GetOrderRvParam(app);
        recheck.setOrderId("o-9");
        assertNotNull(api.getCheckResult(recheck));
        assertEquals("rebate rule of v7", api.getNotes("v7").getString("rule"));
        assertEquals("5.00", api.getTaobaoVelronoByid(app, 1, 2, 100.0, 0.05));
        assertEquals(10, api.getTbVisitHistory(new TbVisitHistoryParam(app)).list.size());
        UploadTaobaoOrderParam order = new UploadTaobaoOrderParam(app);
        order.setBody("{\"orders\":[\"o-9\"]}");
        assertTrue(api.uploadTaobaoOrder(order));
        NewOrderNotifyParam notify = new NewOrderNotifyParam(app);
        notify.setApi(VelronoConfig.API_NEW_ORDER_NOTIFY);
        assertNotNull(api.getNewOrderNotify(notify, true));
        assertEquals("p is empty 40010", refusal(() -> api.getUserVelronoList("", "10", 1)));
    }

    @Test
    public void shopsGoshopAndLinks() throws Exception {
        assertEquals("Rebate at shop s7<br/>Paid in 30 days<br/>No rebate on gift cards", api.getShopInfoByid(app, "s7").getM_info());
        GoshopFetchInfoParam rule = new GoshopFetchInfoParam(app);
        rule.setId("s7");
        assertNotNull(api.getGoshopInfo(rule));
        String shopUrl = URLEncoder.encode("http://m.shop.example/s7", "UTF-8");
        assertEquals("pages/shop/index?id=s7", api.goshop("http://promo.shop.example/go?id=s7&url=" + shopUrl, null).getwXPath());
        api.doTaobaoGoshop(new GoshopParam(app));
        ShortlinkParam link = new ShortlinkParam(app);
        link.setUrl("http://m.shop.example/item?id=7");
        assertNotNull(api.getShortlink(link));
        ParseClipboardParam clip = new ParseClipboardParam(app);
        clip.setContent("copied text");
        assertNotNull(api.postClipboardContent(clip));
        assertEquals("id is empty -1", refusal(() -> api.getGoshopInfo(new GoshopFetchInfoParam(app))));
    }

    @Test
    public void favoritesAndCart() throws Exception {
        FavParam fav = new FavParam(app);
        fav.setId("p-11");
        api.requestFav(fav);
        CommonFavParam collect = new CommonFavParam(app);
        collect.setId("p-11");
        assertNotNull(api.requestCommonFav(collect));
        UploadSuperCartParam cart = new UploadSuperCartParam(app);
        cart.setBody("{\"items\":[\"p-11\"]}");
        assertTrue(api.uploadSuperCart(cart));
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
        assertTrue(api.notifySuperfanSubscribeBrandAndKey(brand));
        assertEquals(Collections.singletonList("b7"), api.getSuperfanBrandRemindDetail(brands).getIds());
        assertNotNull(api.getSuperfanRemindInfo(new GetSuperfanRemindInfoParam(app)));
        assertTrue(api.notifySuperfanUnSubscribe(brand));
        assertTrue(api.getSuperfanBrandRemindDetail(brands).getIds().isEmpty());
        GetSuperfanSubscribeParam product = new GetSuperfanSubscribeParam(app);
        product.setType("product");
        product.setId("p-3");
        assertNotNull(api.getSuperfanSubscribeProduct(product));
        GetSuperfanRemindDetailParam products = new GetSuperfanRemindDetailParam(app);
        products.setType("product");
        assertNotNull(api.getSuperfanProductRemindDetail(products));
        products.setType("keyword");
        assertNotNull(api.getSuperfanKeyWordRemindDetail(products));
        assertNotNull(api.getSuperfanClockBean(new SuperfanClockParam(app)));

        assertNotNull(api.getSuperfanCategory());
        GetSuperfanBrandsParam all = new GetSuperfanBrandsParam(app);
        assertNotNull(api.getSuperfanBrands(all));
        all.setApi(VelronoConfig.API_NEW_SUPERFAN_BRANDS);
        assertNotNull(api.getBrands(all));
        GetSuperfanBrandRelatedParam related = new GetSuperfanBrandRelatedParam(app);
        related.setBrandId("b7");
        assertNotNull(api.getSuperfanBrandShops(related, null));
        assertNotNull(api.getSuperfanBrandRecommenedBrands(related, null));
        assertNotNull(api.getSuperfanBrandRecommenedProducts(related, null));
        assertNotNull(api.getSuperfanAllBrands());
        GetSuperfanBrandDetailParam detail = new GetSuperfanBrandDetailParam(app);
        detail.setBrandId("b7");
        assertEquals("b7", api.getSuperfanBrandDetailBean(detail, null).getBrandId());

        assertNotNull(api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)));
        assertEquals(3, api.getSuperfanLimitedDetailPb("1,2,3").size());
        assertNotNull(api.getSfLimitRec(new SfLimitRecParam(app)));
        assertTrue(api.getServerTime(new GetSuperfanCommonParam(app)).getLong("time") > 0);
        assertNotNull(api.getSfResource(new GetSfResourceParam(app)));
        assertNotNull(api.getSFMixedData(new SFMixedDataParam(app)));
        assertNotNull(api.getSFMixedDetailData(new SFMixedDetailDataParam(app)));
        assertNotNull(api.getSFLimitedRecommendData(new SFLimitedRecommendParam(app)));
        GetLayoutParam layout = new GetLayoutParam(app);
        layout.setApi(VelronoConfig.API_GET_SF_LAYOUT);
        assertNotNull(api.getSFLayoutData(layout));

        SuperfanQcodeUseParam code = new SuperfanQcodeUseParam(app);
        code.setCode("Q-5");
        assertTrue(api.useSfQcode(code));
        assertNotNull(api.getSuperfanQcodeList(new GetSuperfanUserDataParam(app)));
        assertEquals("code Q-5 was used -1", refusal(() -> api.useSfQcode(code)));
    }

    @Test
    public void searchAnswersAreMadeFromTheKeyword() throws Exception {
        MainSearchParam main = new MainSearchParam(app);
        main.setApi(VelronoConfig.API_MAIN_SEARCH_URL.replace("{?}", "shoes"));
        CommonResponseStruct2 result = api.getMainSearchData(main);
        assertTrue(result.getData().contains("\"shoes sale\""));
        GetAssociationParam suggest = new GetAssociationParam(app);
        suggest.setApi(VelronoConfig.API_MAIN_SEARCH_SUG);
        suggest.setKeyword("shoes");
        assertEquals(Arrays.asList("shoes", "shoes sale", "shoes new"), api.getMainSearchAssociations(suggest).getData());
        assertNotNull(api.getSearchHotWord(new GetSearchHotWordParam(app)));
        assertNotNull(api.getMainSearchPreLayout(new SearchLayoutParam(app)));
        MainSearchIndividuationRecParam recommend = new MainSearchIndividuationRecParam(app);
        recommend.setApi(VelronoConfig.API_GET_MAIN_SEARCH_ITEM_RECOMMEND);
        assertNotNull(api.getMainSearchIndividuationRec(recommend));
        GetSearchPromotionParam hint = new GetSearchPromotionParam(app);
        hint.setApi(VelronoConfig.API_MAIN_SEARCH_PROMOTION_SUG);
        hint.setKeyword("shoes");
        assertNotNull(api.getSearchPromotion(hint));
        MallSearchParam mall = new MallSearchParam(app);
        mall.setKeyword("shoes");
        assertNotNull(api.mallSearch(mall));
        SuperfanSearchParam superfan = new SuperfanSearchParam(app);
        superfan.setKeyword("shoes");
        assertNotNull(api.searchSuperfan(superfan));
        assertNotNull(api.getSFSearchHotWords(new SimpleJavaRequestParam(app)));
        SFSearchAssociationParam words = new SFSearchAssociationParam(app);
        words.setKeyword("shoes");
        assertNotNull(api.getSFSearchAssociation(words));
        assertNotNull(api.getSFSearchCats());
        assertEquals("keyword is empty 40010", refusal(() -> api.mallSearch(new MallSearchParam(app))));
    }

    @Test
    public void homeResourcesEntriesBannersActivitiesAndFloors() throws Exception {
        assertTrue(api.getResourcesData2(new GetResourceParam(app)).contains("\"key\":\"default\""));
        assertEquals(Arrays.asList("quick", "channels"),
                Arrays.asList(api.getEntryGroup(new GetChannelsParam(app)).getEntryListMap().keySet().toArray()));
        GetBannerParam banner = new GetBannerParam(app);
        banner.setPos("home");
        assertNotNull(api.getBanners(banner));
        GetCommonActivityParam index = new GetCommonActivityParam(app);
        index.setPos("appindex");
        assertNotNull(api.getV5Activity(index));
        GetCommonActivityParam discover = new GetCommonActivityParam(app);
        discover.setPos("discover");
        discover.setApi(VelronoConfig.API_V6_ACTIVITY);
        assertNotNull(api.getV6Activity(discover));
        assertNotNull(api.getActivity(new GetActivityParam(app)));
        assertNotNull(api.getPromotion(new PromotionParam(app)));
        assertNotNull(api.getDispatch(new DispatchParam(app)));
        assertNotNull(api.getDysInfo(new GetDysParam(app)));
        MainLayoutParams layout = new MainLayoutParams(app);
        layout.setApi(VelronoConfig.API_GET_MAIN_LAYOUT);
        assertNotNull(api.getBrickMainLayout(layout));
        assertNotNull(api.getBrickMainMixedData(at(VelronoConfig.API_MIXED_BRICK_MAIN)));
        assertNotNull(api.getBrickMainMixedDetailData(at(VelronoConfig.API_MIXED_BRICK_MAIN_DETAIL)));
        assertNotNull(api.getBrickMainRecommend(at(VelronoConfig.API_MIXED_BRICK_MAIN_RECOM)));
        assertNotNull(api.getBrickMainNextPageProducts(at(VelronoConfig.API_NEXT_PAGE_PRODUCTS_BRICK_MAIN)));
        assertNotNull(api.getNegativeFeedbackResponse(new SimpleJavaRequestParam(app)));
        assertEquals("CN", api.getTaobaoLocationInfo(1f).getJSONObject("data").getString("location"));
        assertEquals("pos is empty 40010", refusal(() -> api.getBanners(new GetBannerParam(app))));
    }

    /** Accept-Pb: 1 gets the protobuf answer into the pb proxy; the same path without it is read as JSON. */
    @Test
    public void mixedFloorsReadProtobufOnlyWhenTheAnswerIsProtobuf() throws Exception {
        String path = "http://api.store.example/app/v1/sf/msfRecom.htm";
        assertNotNull(api.getBrickMainRecommend(at(path)).getPbProxy());
        assertNull(api.getSFLimitedRecommendData(new SFLimitedRecommendParam(app)).getPbProxy());
    }

    /** Replaces from with to in the body an LME store keeps, so that only an answer from the kept body shows it. */
    private void mark(String store, String from, String to) {
        SharedPreferences kept = app.getSharedPreferences("lme_" + store, Context.MODE_PRIVATE);
        kept.edit().putString("content", kept.getString("content", "").replace(from, to)).commit();
    }

    /** The second request sends the stored validators; on the 304 the kept body (marked in between) is used. */
    @Test
    public void lmeManagersKeepTheCachedContentOnNotModified() throws Exception {
        String first = api.getResourcesData2(new GetResourceParam(app));
        mark("resource", "default", "kept");
        assertEquals(first.replace("default", "kept"), api.getResourcesData2(new GetResourceParam(app)));
        api.getEntryGroup(new GetChannelsParam(app));
        mark("quick_entry", "entry-1", "kept-1");
        assertEquals("{\"id\":\"kept-1\"}", api.getEntryGroup(new GetChannelsParam(app)).getEntryListMap().get("quick").get(0));
        MainLayoutParams layout = new MainLayoutParams(app);
        layout.setApi(VelronoConfig.API_GET_MAIN_LAYOUT);
        api.getBrickMainLayout(layout);
        mark("brick_layout", "floor-1", "kept-1");
        api.getBrickMainLayout(layout);
        assertTrue(new String(Files.readAllBytes(app.getFileStreamPath("brick_main_layout_cache").toPath()), "UTF-8").contains("kept-1"));
        assertNotNull(api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)));
        assertNull(api.getSuperfanLimitedPb(new GetSuperfanCommonParam(app)));
        assertNotNull(SuperfanFragment.LIMITED_DATA);
    }

    /** goUrl sends the headers given, answers the status and keeps the cookies the answer sets. */
    @Test
    public void goUrlAnswersTheStatusAndKeepsTheCookiesSet() throws Exception {
        String center = "http://partner-portal.example/center";
        assertEquals("0", api.goUrl(center, null));
        assertEquals("1", api.goUrl(center, Collections.singletonMap("Cookie", "PHPSESSID=s1")));
        assertTrue(CookieManager.getInstance().getCookie(center).contains("PHPSESSID=s1"));
    }
}
