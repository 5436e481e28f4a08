/*
 * Keeps VIP status on the device. refreshVip turns the current user's VIP type and day count into
 * an absolute expiry timestamp in SharedPreferences, and isVip and vipDay compare that stamp with
 * the clock. refreshVip dereferences UserManager's current user directly, so a user must be loaded
 * first.
 */
package elvatix.bijit.duanju.diy.loginAndVip;

import elvatix.bijit.duanju.App;
import elvatix.bijit.duanju.diy.loginAndVip.model.User;
import elvatix.bijit.duanju.diy.util.SharedPreferencesUtils;

/**-------------- VIP本地记录工具 按照服务器返回的天数，自行记录失效时间 --------------
 */

public class VipLocalUtils {
    private final SharedPreferencesUtils mSpUtils;
    //vip 到期时间
    private final String mVipDue="due";
    //vip类型
    private final String mVipType="vipType";
    //true 自行维护到期时间
    private final boolean mNeedLocalVip=true;
    private static VipLocalUtils mInstance;

    public static VipLocalUtils getInstance() {
        if (mInstance == null)
            mInstance = new VipLocalUtils();
        return mInstance;
    }

    private VipLocalUtils() {
        mSpUtils=new SharedPreferencesUtils(App.getContext(),"VipLocal");
    }

    public void refreshVip(){
        User user=UserManager.getInstance().getCurUser();
        mSpUtils.putValue(mVipType,user.getVipType());
        long vipDue=System.currentTimeMillis();
        if("0".equals(user.getVipType())){//终身VIP
            // Type "0" gets 36500 days, about one hundred years, from now.
            vipDue+= getOneDay()*36500;
        }else {
            // Throws NumberFormatException if the day count is null or not a decimal integer, and
            // nothing is stored in that case. The type has already been written at that point.
            vipDue+= getOneDay()*Integer.parseInt(user.getVipDay());
        }
        mSpUtils.putValue(mVipDue,vipDue);
    }
    public boolean isVip(){
        if (!mNeedLocalVip){// 依赖服务器返回到期时间
            return false;
        }
        long currentTime=System.currentTimeMillis();
        // With no stored expiry the default equals now, so diff is 0 and the result is false.
        long vipDue=mSpUtils.getValue(mVipDue,currentTime);
        long diff=vipDue-currentTime;
        return diff>0;
    }
    public String vipType(){
        return  mSpUtils.getValue(mVipType,"0");
    }
    public String vipDay(){
        long currentTime=System.currentTimeMillis();
        long vipDue=mSpUtils.getValue(mVipDue,currentTime);
        long diff=vipDue-currentTime;
        String vipDay="";
        // Rounds up partial days; for example, 1.5 days left gives 1 whole day plus a remainder,
        // so "2". An expired or missing stamp returns an empty string.
        if (diff>0){
            long day= diff/ getOneDay();
            if (diff%getOneDay()>0){//不足一天按一天计
                day++;
            }
            vipDay+=day;
        }
        return vipDay;
    }
    /**
     * 86,400,000 ms fits in an int, and the long return type keeps the callers' multiplications in
     * long arithmetic.
     */
    private long getOneDay(){
        return 24*60*60*1000;
    }
}
