/*
 * Carries an image file and a type, and parses the address of the stored background image from the
 * my/change_image reply. Unlike most parsers here, it reads background_picurl from the top level
 * of the reply rather than from a data object. The message goes to TOAST, and codes other than 200
 * give null.
 */
package com.lc.yuexiang.http;

import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.note.HttpInlet;

import java.io.File;

import org.json.JSONObject;

//保存背景图片
@HttpInlet("my/change_image")
public class GetChangeImage extends BaseAsyPostForm<GetChangeImage.ChangeImageInfo> {
    public String user_id;
    public String type;
    public GetChangeImage(AsyCallBack<ChangeImageInfo> callBack) {
        super(callBack);
    }

    public File images;

    @Override
    protected ChangeImageInfo parser(JSONObject o) throws Exception {
        TOAST = o.optString("message");
        if (o.optInt("code") == 200){
            ChangeImageInfo changeImageInfo = new ChangeImageInfo();
            changeImageInfo.background_picurl = o.optString("background_picurl");
            return changeImageInfo;
        }
        return null;
    }

    public class ChangeImageInfo{
        public String background_picurl; //返回后的图片地址
    }
}
