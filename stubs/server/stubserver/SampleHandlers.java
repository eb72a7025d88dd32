/*
 * Stand-in for the back-end's sample services (SampleService, SampleService2, MockSampleService):
 * sample phones and their IMEIs, materials, mock samples, asset samples, off-balance assets and
 * defect goods into warehouse. Data: stubs/server/data/sample.json (plus the master codes,
 * products and dealers of master.json).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.List;
import java.util.Set;

import static stubserver.Reply.numbered;
import static stubserver.Store.now;
import static stubserver.Store.text;
import static stubserver.StubServer.NO_SESSION;

final class SampleHandlers {

    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");

    private SampleHandlers() {
    }

    static void register(StubServer s) {
        s.onUser("getModelSampleData", NO_SESSION, (st, req, u) -> modelSamples(st, req));
        s.onUser("getIMEISampleData", NO_SESSION, (st, req, u) -> Reply.ok("listSampleResults", imeis(st, req.param("shopCD", ""))));
        s.onUser("insetIMEI", NO_SESSION, (st, req, u) -> insertImei(st, req));
        s.onUser("updateIMEI", NO_SESSION, (st, req, u) -> updateImei(st, req));
        s.onUser("deleteSampleIMEI", NO_SESSION, (st, req, u) -> st.remove("sampleImeis", r -> req.param("imei", "").equals(text(r, "imei"))
                && req.param("shopCd", "").equals(text(r, "shopCD"))) > 0 ? Reply.ok() : Reply.fail("IMEI不存在"));
        s.onUser("saveSampleImage", NO_SESSION, (st, req, u) -> saveSampleImage(st, req));
        s.onUser("getModelMatlSampleData", NO_SESSION, (st, req, u) -> Reply.ok("matlSamples", numbered(st.rows("matlSamples",
                r -> req.param("shopCD", "").equals(text(r, "shopId")) && req.param("period", "").equals(text(r, "period"))), "no")));
        s.onUser("updateMatlSampleByMobile", NO_SESSION, (st, req, u) -> updateMatl(st, req));
        s.onUser("getModelMockSampleData", NO_SESSION, (st, req, u) -> mockSamples(st, req));
        s.onUser("updateMockSampleArrivalCount", NO_SESSION, (st, req, u) -> updateMock(st, req));
        s.onUser("listAssetsSample", NO_SESSION, (st, req, u) -> listAssets(st, req));
        s.onUser("saveAssetsSample", NO_SESSION, (st, req, u) -> saveAssets(st, req));
        s.onUser("listOffBalanceAssets", NO_SESSION, (st, req, u) -> listOffBalance(st, req));
        s.onUser("uploadOffBalanceAssets", NO_SESSION, (st, req, u) -> uploadOffBalance(st, req));
        s.onUser("listDefectEnterWarehouse", NO_SESSION, (st, req, u) -> listDefects(st, req));
        s.onUser("saveDefectEnterWarehouse", NO_SESSION, (st, req, u) -> saveDefects(st, req));
    }

    // ---- sample phones (SampleActivity) ----

    /** Per model of the shop: its count and the counts of its IMEIs by status (0001 正常, 0002 维修, 0005 丢失). */
    private static Object modelSamples(Store st, Request req) {
        String shop = req.param("shopCD", "");
        JsonArray list = new JsonArray();
        for (JsonObject model : st.rows("sampleModels", r -> shop.equals(text(r, "shopCD")))) {
            List<JsonObject> imeis = st.rows("sampleImeis", r -> shop.equals(text(r, "shopCD")) && text(model, "modelCD").equals(text(r, "modelCD")));
            JsonObject row = model.deepCopy();
            row.addProperty("imeiQty", String.valueOf(imeis.size()));
            row.addProperty("normalQty", count(imeis, "0001"));
            row.addProperty("repairQty", count(imeis, "0002"));
            row.addProperty("noexistQty", count(imeis, "0005"));
            list.add(row);
        }
        return Reply.ok("listSampleResults", list);
    }

    private static String count(List<JsonObject> imeis, String status) {
        return String.valueOf(imeis.stream().filter(r -> status.equals(text(r, "imeiStatus"))).count());
    }

    private static JsonArray imeis(Store st, String shop) {
        JsonArray list = new JsonArray();
        for (JsonObject imei : st.rows("sampleImeis", r -> shop.equals(text(r, "shopCD")))) {
            JsonObject row = imei.deepCopy();
            row.addProperty("imeiStatusName", st.codeName("SMPL_HNDL_DET_ST", text(imei, "imeiStatus"), ""));
            list.add(row);
        }
        return list;
    }

    private static Object insertImei(Store st, Request req) {
        String imei = req.param("imei", "").trim();
        String status = req.param("imeiStatusCd", "");
        if (imei.isEmpty()) {
            return Reply.fail("请输入IMEI");
        }
        if (st.first("sampleImeis", r -> imei.equals(text(r, "imei"))) != null) {
            return Reply.fail("IMEI已登记: " + imei);
        }
        if (st.codeName("SMPL_HNDL_DET_ST", status, "").isEmpty()) {
            return Reply.fail("无效的样机状态: " + status);
        }
        String day = req.param("imeiGrDate", "");
        JsonObject row = new JsonObject();
        row.addProperty("shopCD", req.param("shopId", ""));
        row.addProperty("productId", req.param("prodCd", ""));
        row.addProperty("modelCD", "");
        row.addProperty("imei", imei);
        row.addProperty("smplGrDate", day.length() == 8 ? day.substring(0, 4) + "-" + day.substring(4, 6) + "-" + day.substring(6) : day);
        row.addProperty("imeiStatus", status);
        row.addProperty("displayId", req.param("displayId", ""));
        row.addProperty("subsidiaryId", req.param("SubsidiaryId", ""));
        row.addProperty("regId", req.userId());
        st.add("sampleImeis", row);
        return Reply.ok("imei", imei);
    }

    private static Object updateImei(Store st, Request req) {
        JsonObject row = st.first("sampleImeis", r -> req.param("imei", "").equals(text(r, "imei")));
        String status = req.param("imeiStatusCd", "");
        if (row == null) {
            return Reply.fail("IMEI不存在");
        }
        if (st.codeName("SMPL_HNDL_DET_ST", status, "").isEmpty()) {
            return Reply.fail("无效的样机状态: " + status);
        }
        row.addProperty("imeiStatus", status);
        return Reply.ok("imei", text(row, "imei"));
    }

    /** Keeps the picture's size under the model's display photo path, which the model list then offers to view. */
    private static Object saveSampleImage(Store st, Request req) {
        String shop = req.param("shopId", "");
        String model = req.param("modelCd", "");
        String image = req.param("encodedImage", "");
        JsonObject row = st.first("sampleModels", r -> shop.equals(text(r, "shopCD")) && model.equals(text(r, "modelCD")));
        if (row == null) {
            return Reply.fail("样机型号不存在: " + model);
        }
        if (image.isEmpty()) {
            return Reply.fail("图片数据为空，请重新拍摄");
        }
        String path = "/upload/sample/" + shop + "_" + model + "_" + req.param("baseYw", "") + ".jpg";
        row.addProperty("atchFilePath", path);
        JsonObject file = new JsonObject();
        file.addProperty("atchFilePath", path);
        file.addProperty("regId", req.param("regId", ""));
        file.addProperty("size", image.length());
        st.add("uploadedImages", file);
        return Reply.ok("modelCD", model, "atchFilePath", path);
    }

    // ---- materials (MaterialActivity) and mock samples (MockSampleActivity) ----

    /** Records the arrival date and the photo of one material of the shop. */
    private static Object updateMatl(Store st, Request req) {
        JsonObject sent = req.json("matlSample").getAsJsonObject();
        JsonObject row = st.first("matlSamples", r -> text(sent, "matlSeq").equals(text(r, "matlSeq")));
        if (row == null) {
            return Reply.fail("物料不存在");
        }
        if (text(sent, "shopGrYMD").isEmpty()) {
            return Reply.fail("请输入到店日期");
        }
        if (text(sent, "matlPictureFile").isEmpty()) {
            return Reply.fail("请上传物料信息照片");
        }
        row.addProperty("shopGrYMD", text(sent, "shopGrYMD"));
        row.addProperty("matlPictureNm", text(row, "matlSeq") + ".jpg");
        row.addProperty("matlPicturePath", "/upload/matl/" + text(row, "matlSeq") + ".jpg");
        st.keepAttachment(text(row, "matlPicturePath"), text(sent, "matlPictureFile"));
        row.addProperty("userId", req.userId());
        return Reply.ok();
    }

    private static Object mockSamples(Store st, Request req) {
        List<JsonObject> list = numbered(st.rows("mockSamples", r -> req.param("shopCD", "").equals(text(r, "shopId"))), "no");
        for (JsonObject row : list) {
            row.addProperty("mockSampleId", text(row, "shopId") + "_" + text(row, "modelCode") + "_" + text(row, "gerpModlCd"));
        }
        return Reply.ok("mockSamples", list);
    }

    private static Object updateMock(Store st, Request req) {
        JsonObject sent = req.json("mockSample").getAsJsonObject();
        JsonObject row = st.first("mockSamples", r -> text(sent, "shopId").equals(text(r, "shopId"))
                && text(sent, "modelCode").equals(text(r, "modelCode")) && text(sent, "gerpModlCd").equals(text(r, "gerpModlCd")));
        if (row == null) {
            return Reply.fail("机模不存在");
        }
        if (!text(sent, "arrivalCount").matches("\\d+")) {
            return Reply.fail("到店数量必须是整数");
        }
        row.addProperty("arrivalCount", String.valueOf(Integer.parseInt(text(sent, "arrivalCount"))));
        return Reply.ok();
    }

    // ---- asset samples (AssetsSampleActivity) and off-balance assets (OffBalanceAssetsActivity) ----

    private static Object listAssets(Store st, Request req) {
        String product = req.param("productId", "");
        String priority = req.param("priority", "");
        String keyword = req.param("keyword", "");
        Set<String> shops = st.shopsOf(req.userId());
        List<JsonObject> found = st.rows("assetsSamples", r -> shops.contains(text(r, "shopId"))
                && (product.isEmpty() || product.equals(text(r, "productId")))
                && (priority.isEmpty() || priority.equals(text(r, "priority")))
                && (keyword.isEmpty() || (text(r, "shopName") + text(r, "modelName") + text(r, "serialNo") + text(r, "approvalDetailNo")).contains(keyword)));
        return page(req, found, "assetsSamples", "checkDate");
    }

    /** Records one asset sample's check: result, reason, checker, and whether place and serial match. */
    private static Object saveAssets(Store st, Request req) {
        JsonObject sent = req.json("assetsSample").getAsJsonObject();
        JsonObject row = st.first("assetsSamples", r -> text(sent, "approvalNo").equals(text(r, "approvalNo"))
                && text(sent, "approvalDetailNo").equals(text(r, "approvalDetailNo")));
        if (row == null) {
            return Reply.fail("资产样机不存在");
        }
        boolean same = "N".equals(text(sent, "checkDifferentYN"));
        if (same && text(sent, "fileData").isEmpty()) {
            return Reply.fail("照片必须拍摄");
        }
        for (String field : new String[]{"checkDifferentYN", "checkDifferentType", "checkDifferentTypeName", "checkDescription",
                "checkSaleDate", "checkMissDate", "checkReturnDate", "checkRentDate", "checkRentName", "checkRentPhone",
                "checkMoveDate", "checkFixDate", "checkCurrentPosition", "checkCurrentAddress"}) {
            row.addProperty(field, text(sent, field));
        }
        row.addProperty("checkYN", same ? "Y" : "N");
        row.addProperty("checkDate", now("yyyy-MM-dd"));
        row.addProperty("inputType", inputName(text(sent, "inputType")));
        row.addProperty("serialNoYN", same ? (text(sent, "serialNo").equalsIgnoreCase(text(row, "serialNo")) ? "Y" : "N") : "-");
        row.addProperty("locationYN", near(sent, row) ? "Y" : "N");
        row.addProperty("userName", text(req.user(), "userNm"));
        return Reply.ok();
    }

    private static Object listOffBalance(Store st, Request req) {
        String product = req.param("productId", "");
        String priority = req.param("priority", "");
        String shopName = req.param("shopName", "");
        Set<String> shops = st.shopsOf(req.userId());
        List<JsonObject> found = st.rows("offBalanceAssets", r -> shops.contains(text(r, "shopId"))
                && (product.isEmpty() || product.equals(text(r, "productId")))
                && (priority.isEmpty() || priority.equals(text(r, "priority")))
                && (text(r, "shopName") + text(r, "storeName")).contains(shopName));
        return page(req, found, "offBalancesAssetsList", "lastCheckYMD");
    }

    private static Object uploadOffBalance(Store st, Request req) {
        JsonObject row = st.first("offBalanceAssets", r -> req.param("assetsNo", "").equals(text(r, "assetsNo")));
        if (row == null) {
            return Reply.fail("资产不存在: " + req.param("assetsNo", ""));
        }
        boolean same = "N".equals(req.param("haveDifference", ""));
        String type = req.param("differenceType", "");
        if (!same && st.codeName("AOB_CK_DIFF", type, "").isEmpty()) {
            return Reply.fail("请选择差异原因");
        }
        JsonObject sent = new JsonObject();
        sent.addProperty("pictureLatitude", req.param("pictureLatitude", ""));
        sent.addProperty("pictureLongitude", req.param("pictureLongitude", ""));
        row.addProperty("haveDifference", req.param("haveDifference", ""));
        row.addProperty("differenceType", type);
        row.addProperty("differenceTypeName", st.codeName("AOB_CK_DIFF", type, ""));
        row.addProperty("description", req.param("description", ""));
        row.addProperty("inputTypeName", inputName(req.param("serialInputType", "")));
        row.addProperty("serialNoYN", same ? (req.param("serialNo", "").equalsIgnoreCase(text(row, "serialNo")) ? "Y" : "N") : "-");
        row.addProperty("locationYN", near(sent, row) ? "Y" : "N");
        row.addProperty("lastCheckYMD", now("yyyy-MM-dd"));
        row.addProperty("photo", req.param("encodedImage", "").isEmpty() ? "N" : "Y");
        return Reply.ok();
    }

    // ---- defect goods into warehouse (DefectActivity, DefectEnterActivity) ----

    /** The user's uploaded defects whose upload day (yyyyMMdd) lies in fromYM..toYM, serial containing serialNo. */
    private static Object listDefects(Store st, Request req) {
        String user = req.userId();
        String serial = req.param("serialNo", "");
        String from = req.param("fromYM", "");
        String to = req.param("toYM", "99999999");
        List<JsonObject> found = st.rows("defectEnterWarehouses", r -> user.equals(text(r, "userId"))
                && text(r, "serialNo").contains(serial)
                && text(r, "registDate").replace("-", "").compareTo(from) >= 0
                && text(r, "registDate").replace("-", "").compareTo(to) <= 0);
        return page(req, found, "defectEnterWarehouseList", null);
    }

    /** Saves each sent defect; one already in store, or with an unknown dealer or product, is refused with its reason. */
    private static Object saveDefects(Store st, Request req) {
        JsonArray results = new JsonArray();
        for (JsonElement e : req.json("defectEnterWarehouses").getAsJsonArray()) {
            JsonObject sent = e.getAsJsonObject();
            String serial = text(sent, "serialNo");
            JsonObject product = st.first("products", p -> text(sent, "productId").equals(text(p, "productId")));
            String error = "";
            if (st.first("defectEnterWarehouses", r -> serial.equals(text(r, "serialNo"))) != null) {
                error = "该序列号已入库";
            } else if (st.first("dealers", d -> text(sent, "dealerId").equals(text(d, "dealerId"))) == null) {
                error = "仓库不存在";
            } else if (product == null) {
                error = "产品不存在";
            } else {
                JsonObject row = new JsonObject();
                row.addProperty("serialNo", serial);
                row.addProperty("userId", req.userId());
                row.addProperty("dealerId", text(sent, "dealerId"));
                row.addProperty("productId", text(product, "productId"));
                row.addProperty("productName", text(product, "productName"));
                row.addProperty("inputType", text(sent, "inputType"));
                row.addProperty("inputTypeName", inputName(text(sent, "inputType")));
                row.addProperty("registDate", now("yyyy-MM-dd"));
                row.addProperty("authResult", "待鉴定");
                row.addProperty("latitude", text(sent, "latitude"));
                row.addProperty("longitude", text(sent, "longitude"));
                row.addProperty("photo", text(sent, "fileData").isEmpty() ? "N" : "Y");
                st.add("defectEnterWarehouses", row);
            }
            JsonObject result = new JsonObject();
            result.addProperty("serialNo", serial);
            result.addProperty("saveResult", error.isEmpty());
            result.addProperty("errorMsg", error);
            results.add(result);
        }
        return Reply.ok("defectEnterWarehouseList", results);
    }

    // ---- helpers ----

    /** One page (pageNo, rows) of the rows, with lastCheckDays counted from the given day field. */
    private static Object page(Request req, List<JsonObject> found, String listName, String dayField) {
        int rows = Math.max(1, req.intParam("rows", 20));
        int pages = Math.max(1, (found.size() + rows - 1) / rows);
        int pageNo = Math.min(Math.max(1, req.intParam("pageNo", 1)), pages);
        JsonArray list = new JsonArray();
        for (JsonObject r : found.subList(Math.min(found.size(), (pageNo - 1) * rows), Math.min(found.size(), pageNo * rows))) {
            JsonObject row = r.deepCopy();
            if (dayField != null && !text(r, dayField).isEmpty()) {
                row.addProperty("lastCheckDays", ChronoUnit.DAYS.between(LocalDate.parse(text(r, dayField), DAY), LocalDate.now()));
            }
            list.add(row);
        }
        return Reply.ok(listName, list, "pageNo", pageNo, "pages", pages);
    }

    private static String inputName(String inputType) {
        return "SCAN".equals(inputType) ? "扫码" : "TYPE".equals(inputType) ? "手工输入" : inputType;
    }

    /** Whether the picture was taken within about 1 km of the shop. */
    private static boolean near(JsonObject sent, JsonObject row) {
        try {
            double dLat = Double.parseDouble(text(sent, "pictureLatitude")) - Double.parseDouble(text(row, "shopLatitude"));
            double dLng = Double.parseDouble(text(sent, "pictureLongitude")) - Double.parseDouble(text(row, "shopLongitude"));
            return Math.hypot(dLat, dLng) < 0.01;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
