/*
 * Builds HTML for Html.fromHtml from the three pieces KmgTranslateToArray returns, coloring only
 * the middle piece; the array must hold at least three entries.
 */
package com.talleren.fastlemon.android_free.View;

import weldaNor.IosUiProcessFrameworkEntryPoint.UiProcessApi;

public class HtmlUtils {
    // 修改翻译文本中间部分的文字颜色
    public static String applyColor(String word,String colorCode) {
        String[] result=UiProcessApi.KmgTranslateToArray(word);

        return result[0]+"<font color='"+colorCode+"'>"+result[1]+"</font>"+result[2];
    }
}
