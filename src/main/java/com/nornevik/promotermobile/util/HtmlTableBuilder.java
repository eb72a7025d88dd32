/*
 * Builds complete HTML pages as strings, styled by the relative stylesheets css/notice.css and
 * css/report.css. buildNoticeHtml lays out a notice's title, board, author, date and content, and
 * adds one download link per attachment that carries the session id. buildTableHtml turns Table
 * headers into one or two header rows and reads each result object's fields by name into body
 * cells. Its page defines loadMoreData for appending rows later. The remaining methods only
 * delegate.
 */
package com.nornevik.promotermobile.util;

import com.nornevik.promotermobile.notice.entity.NoticeAttachInfo;
import com.nornevik.promotermobile.notice.entity.NoticeInfo;
import com.nornevik.promotermobile.system.entity.HeaderItem;
import com.nornevik.promotermobile.system.entity.Table;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * HTML生成器
 */
public final class HtmlTableBuilder {

    /**
     * 生成通知详情HTML页面
     *
     * @param noticeInfo 通知详情对象
     * @param listAttach 附件列表
     * @return html
     */
    public static String buildNoticeHtml(NoticeInfo noticeInfo, List<NoticeAttachInfo> listAttach, String sessionId) {
        // A null notice gives an empty string, not a page.
        if (null == noticeInfo) {
            return "";
        }
        String contentDetail = "";

        StringBuffer contentDetailBuffer = new StringBuffer("");

        contentDetailBuffer.append("<div>");
        contentDetailBuffer.append("<img src=\"image/T_iocn_title.png\" style=\"vertical-align:middle;\" />");
        contentDetailBuffer.append("<span id=\"noticeTitle\"> " + noticeInfo.getTitle() + "</span>");
        contentDetailBuffer.append("</div>");

        contentDetailBuffer.append("<div id=\"noticeSubTitle\">");
        contentDetailBuffer.append("<div id=\"noticeType\">" + noticeInfo.getBoardNm() + "</div>");
        contentDetailBuffer.append("<div id=\"noticeAuthor\">" + noticeInfo.getRegisterName() + " " + noticeInfo.getNoticeYMD() + "</div>");
        contentDetailBuffer.append("</div>");

        String content = noticeInfo.getContent();
        contentDetailBuffer.append("<div id=\"noticeContent\">");
        // replaceAll takes a regex, but none of these patterns use special characters, so each is
        // a literal swap. "&lt;b&gt;" becomes "<b>", so stored markup renders as HTML; full-width
        // ％ ； ＃ become ASCII.
        if (null != content && !"".equals(content)) {
            content = content.replaceAll("&#039;", "’");
            content = content.replaceAll("&quot;", "\"");
            content = content.replaceAll("&gt;", ">");
            content = content.replaceAll("&lt;", "<");
            content = content.replaceAll("％", "%");
            content = content.replaceAll("；", ";");
            content = content.replaceAll("＃", "#");
            content = content.replaceAll("&#37;", "%");
            content = content.replaceAll("&acute;", "'");
        }
        // StringBuffer.append of a null String appends the text "null".
        contentDetailBuffer.append(content);
        contentDetailBuffer.append("</div>");


        if (listAttach != null && listAttach.size() > 0) {
            contentDetailBuffer.append("<div>");
            String filePath = "";
            for (NoticeAttachInfo info : listAttach) {
                contentDetailBuffer.append("<div class=\"noticeAttachmentList\">");
                contentDetailBuffer.append("<img src=\"image/T_iocn_att.png\" align=\"absmiddle\"/>");
                // The one-argument URLEncoder.encode uses the platform default charset; file path
                // and name are encoded, while file number, sequence and session id are inserted as
                // they are.
                filePath = "https://m.app-server.example/mobile.mcs?m=fetchAttachment&sessionId=" + sessionId + "&cd=" + URLEncoder.encode(info.getFilePath()) + "&file=" + URLEncoder.encode(info.getFileName()) + "&refAtchFileNo=" + info.getFileNo() + "&refAtchFileSeq=" + info.getFileSeq() + "&pathKey=mcs2.0.upload.root.home";
                contentDetailBuffer.append(" <span class=\"noticeAttachment\"><a href=\"" + filePath + "\" target=\"_blank\">" + info.getFileName() + "</a></span>");
                contentDetailBuffer.append("</div>");
            }
            contentDetailBuffer.append("</div>");
        }

        contentDetail = contentDetailBuffer.toString();

        StringBuffer html = new StringBuffer("")
                .append("<!DOCTYPE html>")
                .append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
                .append("<title>MCS</title>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<link rel=\"stylesheet\" href=\"css/").append("notice").append(".css\">")
                .append("</head><body>")
                .append(contentDetail)
                .append("</body></html>");

        return html.toString();
    }

    /**
     * 生成表格HTML页面
     * @param tableContext 表格对象
     * @param result 表格数据
     */
    public static String buildTableHtml(Table tableContext, List result, boolean canPullToRefresh) {
        StringBuffer html = new StringBuffer("");

        HeaderItem currentHeader;

        //渲染表头
        List<HeaderItem> headerList = tableContext.getHeaders();
        // Leaf columns in display order: sub-items of grouped headers and single-row headers. It
        // drives the body cells and the colspan of the empty-result row.
        List<HeaderItem> subHeaderlist = new ArrayList<HeaderItem>();
        //获得最大跨行数
        int spanRow = 1;
        // spanRow is the largest sub-item count and stays 1 when no header has sub-items. With A
        // (no sub-items) and B (b1, b2): spanRow 2, A gets rowspan 2, B gets colspan 2, and the
        // leaf list is A, b1, b2.
        for (int i = 0; i < headerList.size(); i++) {
            currentHeader = headerList.get(i);
            if (currentHeader.getSubItems().size() == 0) {
                continue;
            }
            if (currentHeader.getSubItems().size() > spanRow) {
                spanRow = currentHeader.getSubItems().size();
            }
        }

        StringBuffer topHeader = new StringBuffer("");
        StringBuffer subHeaders = new StringBuffer("");

        int topCol = 0;
        int subCol = 0;
        for (int i = 0; i < headerList.size(); i++) {
            currentHeader = headerList.get(i);
            if (currentHeader.getSubItems().size() != 0) {
                //站用两行的header
                topHeader.append("<td class=\"bg_th_top_" + topCol % 2 + " fontsize_th\" colspan =\"" + currentHeader.getSubItems().size() + "\">" + currentHeader.getItemName() + "</td>");
                // topCol % 2 and subCol % 2 alternate the background classes of neighbouring
                // header cells.
                topCol++;
                //遍历所有子项
                List<HeaderItem> subHeaders0 = currentHeader.getSubItems();
                for (int j = 0; j < subHeaders0.size(); j++) {
                    HeaderItem currHeader = subHeaders0.get(j);
                    //显示第二行的抬头
                    subHeaderlist.add(currHeader);
                    subHeaders.append("<td class=\"bg_th_" + subCol % 2 + " fontsize_td\">" + currHeader.getItemName() + "</td>");
                    subCol++;
                }
            } else {
                if (spanRow > 1) {
                    // This changes the HeaderItem held by tableContext, so the flag stays after
                    // this call; its body cells then use the _hl_ classes.
                    currentHeader.setHighLight(true);
                }
                subHeaderlist.add(currentHeader);
                //只有一行的header
                topHeader.append("<td class=\"bg_th_top_" + topCol % 2 + " fontsize_th\" rowspan =\"" + (spanRow) + "\">" + currentHeader.getItemName() + "</td>");
                // Single-row headers become leaf columns themselves.
                topCol++;
            }
        }
        StringBuffer content = new StringBuffer("");

        //渲染结果集内容
        for (int o = 0; result != null && o < result.size(); o++) {
            // Each row object must carry a field for every leaf header's itemVariable; a null
            // value becomes an empty string.
            Object singleResult = result.get(o);
            content.append("<tr>");
            for (int i = 0; i < subHeaderlist.size(); i++) {
                HeaderItem item = subHeaderlist.get(i);
                Object value = ReflectionUtils.getFieldValue(singleResult, item.getItemVariable());
                if (value == null) {
                    value = new String();
                }
                if (item.isNumberFormat()) {
                    if (value instanceof Double) {
                        value = StringUtils.formatNumber((Double) value, "###,###,###.##");
                    } else {
                        value = StringUtils.formatNumber(StringUtils.toDouble(value.toString()), "###,###,###.##");
                    }
                }

                if (item.isHighLight()) {
                    // Values that are not number-formatted must already be Strings, or the cast
                    // throws ClassCastException. The class joins row and column parity: row 1,
                    // column 2 gives "bg_tr_1_hl_0" here or "bg_tr_1_td_0" below, plus the item's
                    // gravity.
                    content.append("<td class=\"" + "bg_tr_" + o % 2 + "_hl_" + i % 2 + " fontsize_th" + " td_align_" + item.getGravity() + "\">" + (String) value + "</td>");
                } else {
                    content.append("<td class=\"" + "bg_tr_" + o % 2 + "_td_" + i % 2 + " fontsize_td" + " td_align_" + item.getGravity() + "\">" + (String) value + "</td>");
                }
            }
            content.append("</tr>");
        }
        //无返回记录
        if (result == null || result.size() == 0) {
            // A null or empty result gives a single row spanning all leaf columns with a
            // no-records message.
            content.append("<tr>");
            content.append("<td colspan='" + subHeaderlist.size() + "' class='td_norecords_warning'>");
            content.append(" 没有符合条件的记录...");
            content.append("</td>");
            content.append("</tr>");
        }

        //head
        html.append("<table width=\"100%\" cellspacing=\"0\" cellpadding=\"5\">");
        // The second header row is added only when some header had sub-items.
        html.append("<thead>");
        html.append("<tr>").append(topHeader).append("</tr>");
        if (subHeaders.length() > 0) {
            html.append("<tr>").append(subHeaders).append("</tr>");
        }
        html.append("</thead>");

        //body
        html.append("<tbody id=\"tablecontent\">");
        // The tbody id "tablecontent" is where loadMoreData appends further row HTML through
        // innerHTML.
        html.append(content);
        html.append("</tbody>");
        //body end

        //table end
        html.append("</table>");

        // The page and its loadMoreData script are built the same way whatever canPullToRefresh
        // is.
        StringBuffer output = new StringBuffer("")
                .append("<!DOCTYPE html>")
                .append("<html><head><meta http-equiv=\"Content-Type\" content=\"text/html; charset=utf-8\" />")
                .append("<title>MCS</title>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">")
                .append("<link rel=\"stylesheet\" href=\"css/").append("report").append(".css\">")
                .append("<script type=\"text/javascript\">")
                .append("function loadMoreData(strHtml){")
                .append("\tdocument.getElementById('tablecontent').innerHTML += strHtml ;")
                .append("}")
                .append("</script>")
                .append("</head><body>")
                .append(html)
                .append("</body></html>");

        return output.toString();
    }

    public static String buildNoticeDetailHtmlString(NoticeInfo noticeInfo, List<NoticeAttachInfo> listAttach, String sessionId) {
        return buildNoticeHtml(noticeInfo, listAttach, sessionId);
    }

    public static String build(Table tableContext, List result, boolean canPullToRefresh) {
        return buildTableHtml(tableContext, result, canPullToRefresh);
    }

    public static String buildHtml(Table tableContext, List result, boolean canPullToRefresh) {
        return buildTableHtml(tableContext, result, canPullToRefresh);
    }
}
