/*
 * Builds query strings for sales-report, promoter-target and promoter-spec lookups, sends each one
 * through the inherited requestStringData, and turns the reply into an android.os.Message for the
 * caller. Every public method follows the same path: check that a session id is present, append
 * fixed and form-derived parameters in a fixed order, call one of two server paths, and parse the
 * String body with Gson when what is 1000. A parsed object whose isResult is true goes back as obj
 * with what 1000. A false result or a JSON syntax error becomes what 9000 with a message String.
 * The session values are read once in the constructor and shared by all calls.
 */
package com.nornevik.promotermobile.salesreport;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.nornevik.promotermobile.HttpHelper;
import com.nornevik.promotermobile.achieve.entity.PromoterMBOResult;
import com.nornevik.promotermobile.hr.entity.PromoterSalaryListResult;
import com.nornevik.promotermobile.salesreport.entity.SalesReportForm;
import com.nornevik.promotermobile.salesreport.entity.SalesReportResults;
import com.nornevik.promotermobile.system.UserSessionStore;
import com.nornevik.promotermobile.system.entity.MsgMap;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Iterator;

public final class SalesReportRequester extends HttpHelper
{
  /**
   * Only the constructor uses this context, to reach UserSessionStore; the requester keeps the
   * reference for its whole lifetime.
   */
  private Context context;
  /**
   * An empty session id makes every request method return what 9040 without contacting the server.
   */
  private String sessionId;
  /**
   * Only getDaySalesReport, getWeekOrMonthSalesReport, getChannelDaySalesReport and
   * getChannelWeekOrMonthSalesReport send authNo; the other methods leave it out.
   */
  private String authNo;
  /**
   * Every sales report method sends userId; getPromoterTargets, getPromoterMboModelGr and
   * getPromoterSpecs do not.
   */
  private String userId;
  /**
   * Only getPromoterTargets and getPromoterMboModelGr send subsidiaryId.
   */
  private String subsidiaryId;

  /**
   * Copies the four session values from the stored user info once. A login or logout after
   * construction is not reflected here, so build a new requester after the session changes.
   */
  public SalesReportRequester(Context paramContext)
  {
    this.context = paramContext;
    this.sessionId = UserSessionStore.getInstance(this.context).getUserInfo().getSessionId();
    this.authNo = UserSessionStore.getInstance(this.context).getUserInfo().getAuthNo();
    this.userId = UserSessionStore.getInstance(this.context).getUserInfo().getUserId();
    this.subsidiaryId = UserSessionStore.getInstance(this.context).getUserInfo().getSubsidiaryId();
  }

  /**
   * Requests one page of the day report for the form's salesDate and salesType. It returns one of
   * four things: the network Message unchanged when what is not 1000, a SalesReportResults in obj
   * with what 1000, a message String with what 9000, or with what 9040.
   */
  public final Message getDaySalesReport(SalesReportForm paramSalesReportForm)
  {
    // This fresh Message is returned as it is only on the no-session path; otherwise the network
    // reply replaces it.
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      // Values are appended raw, without URL encoding, so the form fields must already be safe in
      // a query string. Example: session s1, authNo a1, user u1, date D, type 1, page 1 and 20
      // rows give
      // m=getSalesReportByDay&sessionId=s1&authNo=a1&userId=u1&salesDate=D&salesType=1&pageNo=1&pageDataCount=20.
      String str = new StringBuffer("").append("m=getSalesReportByDay").append("&sessionId=" + this.sessionId).append("&authNo=" + this.authNo).append("&userId=" + this.userId).append("&salesDate=" + paramSalesReportForm.getSalesDate()).append("&salesType=" + paramSalesReportForm.getSalesType()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      // The helper's Message replaces the local one. On any what other than 1000, the caller gets
      // exactly the what and obj that requestStringData set, with no parsing.
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          // obj is cast to String here; on what 1000 the body must be the JSON text of a
          // SalesReportResults.
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          // The server's own result flag, not just the transport status, decides whether the
          // caller gets data or messages.
          if (!localSalesReportResults.isResult())
          {
            // All server messages are joined into one String in list order, each followed by a newline.
            // Each item is cast to MsgMap. With an empty list, obj becomes the empty string while
            // what is still 9000.
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            // what is already 1000 here. obj changes from the raw JSON String to the parsed
            // object, so callers must cast it to SalesReportResults.
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          // Only JsonSyntaxException is caught. A malformed body is logged and reported as what
          // 9000 with a fixed message String instead of being thrown.
          Log.e("dayReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      // Without a session the server is never called, and the fixed login-timeout text is returned
      // with what 9040.
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Same flow as getDaySalesReport, but the report is chosen by weekOrMonthDivision and
   * thisOrHistoryDivision instead of salesDate and salesType.
   */
  public final Message getWeekOrMonthSalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      // Both division values are appended unencoded, in the same position that salesDate and
      // salesType take in the day query.
      String str = new StringBuffer("").append("m=getSalesReportByWeekOrMonth").append("&sessionId=" + this.sessionId).append("&authNo=" + this.authNo).append("&userId=" + this.userId).append("&weekOrMonthDivision=" + paramSalesReportForm.getWeekOrMonthDivision()).append("&thisOrHistoryDivision=" + paramSalesReportForm.getThisOrHistoryDivision()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            // Server messages are joined into one String in the same way as in getDaySalesReport.
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("weekOrMonthReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Day report on the supervisor path, scoped to one shop. It sends no authNo and adds shopId and
   * prodType. The form's getShop() must be non-null, or building the query throws before any
   * request is made.
   */
  public final Message getSrDaySalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      // Example: session s1, user u1, shop 7, date D, type 1, prodType P, page 2 and 10 rows give
      // m=getSRSalesReportByDay&sessionId=s1&userId=u1&shopId=7&salesDate=D&salesType=1&prodType=P&pageNo=2&pageDataCount=10.
      String str = new StringBuffer("").append("m=getSRSalesReportByDay").append("&sessionId=" + this.sessionId).append("&userId=" + this.userId).append("&shopId=" + paramSalesReportForm.getShop().getShopId()).append("&salesDate=" + paramSalesReportForm.getSalesDate()).append("&salesType=" + paramSalesReportForm.getSalesType()).append("&prodType=" + paramSalesReportForm.getProdType()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      // Goes to the supervisor server path rather than the promoter one, but the reply is parsed
      // into the same SalesReportResults type.
      localMessage = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("SR dayReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Combines the shop and prodType scoping of getSrDaySalesReport with the weekOrMonthDivision and
   * thisOrHistoryDivision selection. Here prodType comes before the divisions, while the day
   * variant puts salesDate and salesType first.
   */
  public final Message getSrWeekOrMonthSalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      String str = new StringBuffer("").append("m=getSRSalesWeekOrMonthReport").append("&sessionId=" + this.sessionId).append("&userId=" + this.userId).append("&shopId=" + paramSalesReportForm.getShop().getShopId()).append("&prodType=" + paramSalesReportForm.getProdType()).append("&weekOrMonthDivision=" + paramSalesReportForm.getWeekOrMonthDivision()).append("&thisOrHistoryDivision=" + paramSalesReportForm.getThisOrHistoryDivision()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      // Uses the same supervisor path as getSrDaySalesReport; the success and failure codes match
      // every other method.
      localMessage = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("SR weekOrMonthReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Lists promoter targets for targetYM (first argument) and keyword (second) within the session's
   * subsidiary. The reply is parsed as PromoterMBOResult, not as a sales report.
   */
  public final Message getPromoterTargets(String paramString1, String paramString2)
  {
    Message localMessage = new Message();
    PromoterMBOResult localPromoterMBOResult;
    if (this.sessionId.length() > 0)
    {
      // Both arguments go through encodeParam, so a keyword with spaces, ampersands or non-ASCII
      // text stays one parameter. For example, keyword a&b is sent as a%26b.
      String str = new StringBuffer("").append("m=listPromoterTarget").append("&sessionId=" + this.sessionId).append("&subsidiaryId=" + this.subsidiaryId).append("&targetYM=" + encodeParam(paramString1)).append("&keyword=" + encodeParam(paramString2)).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          // obj holds the JSON String only until it is replaced by the parsed PromoterMBOResult or
          // by the joined message text.
          localPromoterMBOResult = new Gson().fromJson((String)localMessage.obj, PromoterMBOResult.class);
          if (!localPromoterMBOResult.isResult())
          {
            Iterator localIterator = localPromoterMBOResult.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localPromoterMBOResult;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("Promoter MBO result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * URL-encodes a value as UTF-8 form data. String.valueOf turns null into the text null, so a
   * null argument is sent as null instead of throwing. For example, x y becomes x+y.
   */
  private static String encodeParam(String value)
  {
    try
    {
      return URLEncoder.encode(String.valueOf(value), "UTF-8");
    }
    catch (UnsupportedEncodingException e)
    {
      // The Java platform must support UTF-8, so in practice this fallback, which sends the value
      // unencoded, does not run.
      return String.valueOf(value);
    }
  }

  /**
   * Same request shape and PromoterMBOResult parsing as getPromoterTargets, but sent with
   * m=listPromoterMBOModelGR.
   */
  public final Message getPromoterMboModelGr(String paramString1, String paramString2)
  {
    Message localMessage = new Message();
    PromoterMBOResult localPromoterMBOResult;
    if (this.sessionId.length() > 0)
    {
      // Unlike getPromoterTargets, targetYM is appended as it is and only keyword is encoded, so
      // the first argument must already be query-safe.
      String str = new StringBuffer("").append("m=listPromoterMBOModelGR").append("&sessionId=" + this.sessionId).append("&subsidiaryId=" + this.subsidiaryId).append("&targetYM=" + paramString1).append("&keyword=" + encodeParam(paramString2)).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localPromoterMBOResult = new Gson().fromJson((String)localMessage.obj, PromoterMBOResult.class);
          if (!localPromoterMBOResult.isResult())
          {
            Iterator localIterator = localPromoterMBOResult.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localPromoterMBOResult;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("Promoter MBO Model GR result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Channel counterpart of getDaySalesReport. The parameters and parsing are identical; only the m
   * value differs.
   */
  public final Message getChannelDaySalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      String str = new StringBuffer("").append("m=getChanlSalesReportByDay").append("&sessionId=" + this.sessionId).append("&authNo=" + this.authNo).append("&userId=" + this.userId).append("&salesDate=" + paramSalesReportForm.getSalesDate()).append("&salesType=" + paramSalesReportForm.getSalesType()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("dayReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Channel counterpart of getWeekOrMonthSalesReport with the same parameters in the same order;
   * only m differs.
   */
  public final Message getChannelWeekOrMonthSalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      String str = new StringBuffer("").append("m=getChanlSalesReportByWeekOrMonth").append("&sessionId=" + this.sessionId).append("&authNo=" + this.authNo).append("&userId=" + this.userId).append("&weekOrMonthDivision=" + paramSalesReportForm.getWeekOrMonthDivision()).append("&thisOrHistoryDivision=" + paramSalesReportForm.getThisOrHistoryDivision()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("weekOrMonthReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Day report on the supervisor path, filtered by the form's shop name instead of a shop id. It
   * sends no authNo, salesType or prodType.
   */
  public final Message getChannelADaySalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      // Encoding keeps a shop name with spaces or non-ASCII characters intact as one parameter.
      // For example, A B is sent as A+B.
      String str = new StringBuffer("").append("m=getChanlASalesReportByDay").append("&sessionId=" + this.sessionId).append("&userId=" + this.userId).append("&shopName=" + encodeParam(paramSalesReportForm.getShopName())).append("&salesDate=" + paramSalesReportForm.getSalesDate()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("SR dayReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Week or month counterpart of getChannelADaySalesReport on the supervisor path. The period is
   * chosen by weekOrMonthDivision and thisOrHistoryDivision.
   */
  public final Message getChannelAWeekOrMonthSalesReport(SalesReportForm paramSalesReportForm)
  {
    Message localMessage = new Message();
    SalesReportResults localSalesReportResults;
    if (this.sessionId.length() > 0)
    {
      String str = new StringBuffer("").append("m=getChanlASalesWeekOrMonthReport").append("&sessionId=" + this.sessionId).append("&userId=" + this.userId).append("&shopId=" + encodeParam(paramSalesReportForm.getShopName())).append("&weekOrMonthDivision=" + paramSalesReportForm.getWeekOrMonthDivision()).append("&thisOrHistoryDivision=" + paramSalesReportForm.getThisOrHistoryDivision()).append("&pageNo=" + paramSalesReportForm.getPageNo()).append("&pageDataCount=" + paramSalesReportForm.getPageDataCount()).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/supervisor.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          localSalesReportResults = new Gson().fromJson((String)localMessage.obj, SalesReportResults.class);
          if (!localSalesReportResults.isResult())
          {
            Iterator localIterator = localSalesReportResults.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localSalesReportResults;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("SR weekOrMonthReport Input result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }

  /**
   * Lists promoter specs for targetYM and keyword. Apart from sessionId it sends no user or
   * subsidiary id, and it parses the reply as PromoterSalaryListResult.
   */
  public final Message getPromoterSpecs(String paramString1, String paramString2)
  {
    Message localMessage = new Message();
    PromoterSalaryListResult localPromoterSalaryListResult;
    if (this.sessionId.length() > 0)
    {
      // As in getPromoterMboModelGr, targetYM goes out unencoded while keyword is encoded.
      String str = new StringBuffer("").append("m=listPromoterSpec").append("&sessionId=" + this.sessionId).append("&targetYM=" + paramString1).append("&keyword=" + encodeParam(paramString2)).toString();
      localMessage = super.requestStringData("https://m.promoter-sales.example/promotermobile.mcs", str);
      if (localMessage.what == 1000)
        try
        {
          // A false isResult or a parse error yields what 9000, as in the report methods, so one
          // switch on what can serve every call in this class.
          localPromoterSalaryListResult = new Gson().fromJson((String)localMessage.obj, PromoterSalaryListResult.class);
          if (!localPromoterSalaryListResult.isResult())
          {
            Iterator localIterator = localPromoterSalaryListResult.getMsg().iterator();
            String msg = "";
            while (localIterator.hasNext())
            {
              MsgMap localMsgMap = (MsgMap)localIterator.next();
              msg = msg + localMsgMap.getValue() + "\n";
            }
            localMessage.what = 9000;
            localMessage.obj = msg;
          }
          else
          {
            localMessage.what = 1000;
            localMessage.obj = localPromoterSalaryListResult;
          }
        }
        catch (JsonSyntaxException localJsonSyntaxException)
        {
          Log.e("Promoter MBO result parse", localJsonSyntaxException.getMessage());
          localMessage.what = 9000;
          localMessage.obj = "结果不能解析";
        }
    }
    else
    {
      localMessage.what = 9040;
      localMessage.obj = "登录超时,请重新登录!";
    }
    return localMessage;
  }
}
