/*
 * Builds and caches a fixed catalogue of 18 categories, each a HomeModel carrying a title and a
 * list of HomeItemModel entries. getData fills the static DATA list only while it is empty. For
 * each category it creates a title-type model, splits each "Chinese,English" string, and appends
 * one HomeItemModel per entry through getList(). Later calls return the same cached list. Icon
 * names start at a random number per category and then count upward, so they differ between
 * processes but stay fixed once cached.
 */
package tai.mengzhu.circle.entity;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Each instance is either a title item or a list item, chosen by itemType. Its title and list stay
 * mutable through the setters and through the live list getList returns.
 */
public final class HomeModel {

    /**
     * The constructors use the literals 1 and 2, which match these constants. Every model getData
     * builds goes through the title constructor, so all of them carry item type 1.
     */
    public static final int TYPE_TITLE = 1;
    public static final int TYPE_LIST = 2;

    /**
     * Final and set once per constructor call; there is no setter, so a model cannot switch
     * between title and list type.
     */
    private final int itemType;
    /**
     * Never null: it starts blank, and both the title constructor and setTitle reject null.
     */
    private String title;
    /**
     * Starts as an empty list owned by this model; getData fills it in place through getList().
     */
    private ArrayList<HomeItemModel> list;

    /**
     * Builds a list-type model (2) with a blank title and an empty list; getData never uses this
     * form.
     */
    public HomeModel() {
        this(2);
    }

    /**
     * The type is stored unchecked, so a value other than 1 or 2 passes through to getItemType
     * unchanged.
     */
    public HomeModel(int type) {
        this.itemType = type;
        this.title = "";
        this.list = new ArrayList<>();
    }

    /**
     * Delegates to this(1) first, so the blank title and empty list exist before the null check; a
     * null title throws there instead of being stored.
     */
    public HomeModel(String title) {
        this(1);
        Intrinsics.checkNotNullParameter(title, "title");
        this.title = title;
    }


    /**
     * Returns the value fixed at construction, which is 1 for every model in DATA.
     */
    public int getItemType() {
        return this.itemType;
    }

    // Builds the categories once; each entry is "Chinese,English" and icons run on from a random start
    public static ArrayList<HomeModel> getData() {
        // The build is keyed on emptiness, not a separate flag. A caller that clears the returned
        // list therefore triggers a full rebuild, with new random icon starts, on the next call.
        if (DATA.isEmpty()) {


            // The value 0 marks that no icon has been picked yet for this category.
            int iconIndex = 0;

            // The title constructor makes this a type-1 model whose empty list the loop below
            // fills.
            HomeModel model = new HomeModel("自媒体文案");

            // Array order is display order: the first string gets position 1 and the eighth gets
            // position 8.
            String[] arrayOf = {"广告,advertisement", "公众号,Official Accounts", "抖音,Tik Tok", "朋友圈,Circle of Friends", "营销,marketing", "网易云,Netease Cloud", "创意,creativity", "经典,classics"};

            // The bound 8 must equal the array length. A smaller value silently drops entries, and
            // a larger one throws ArrayIndexOutOfBoundsException. The same holds for each counted
            // loop below.
            for (int i = 0; i < 8; i++) {
                // The delimiter is a comma, ignoreCase is false and limit 0 means no limit. Every
                // entry here has exactly one comma, giving two parts; one without a comma would
                // leave a single part, and get(1) would throw IndexOutOfBoundsException.
                List<String> parts = StringsKt.split(arrayOf[i], new String[]{","}, false, 0);
                // Once set, the counter is at least 1 and only grows, so it is 0 only before the
                // first entry.
                if (iconIndex == 0) {
                    // nextInt(200) yields 0 to 199, so the start is 1 to 200. A fresh Random per
                    // category gives each category an independent start.
                    iconIndex = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex;
                }
                // The modulo keeps numbers in 1 to 200 and wraps around. A start of 5 gives
                // icon_show_06, then 07 and 08. A start of 200 gives 200 % 200 + 1 = 1, so
                // icon_show_01, and then icon_show_02. Values of 100 and up print with three
                // digits.
                String iconName = String.format("icon_show_%02d", (iconIndex % 200) + 1);
                // Position is the current list size plus one, so it runs 1, 2, 3 and restarts at 1
                // in the next category. The arguments go as icon name, position, category title,
                // the text after the comma, then the text before it.
                model.getList().add(new HomeItemModel(iconName, model.getList().size() + 1, "自媒体文案", parts.get(1), parts.get(0)));
            }


            // Each model is added only after its list is complete, and the order of these add
            // calls is the order callers see.
            DATA.add(model);
            // Each category gets its own counter reset to 0, so icon numbering never carries over
            // from the previous category.
            int iconIndex2 = 0;
            HomeModel model2 = new HomeModel("日常文案");
            String[] arrayOf2 = {"早安,Good morning", "晚安,Good night", "美食,Food", "喝酒,Drinking", "茶饮,Tea", "周末,Over the weekend", "宠物,Pet", "自拍,Selfie", "散步,Take a walk", "逛街,Shopping", "失眠,Insomnia", "熬夜,Stay up late", "聚会,Party", "日常,Daily", "深夜,Late at night", "早餐,Breakfast", "晚餐,Dinner"};

            // Seventeen entries, matching the array; changing the array without this bound breaks
            // as described above.
            for (int i2 = 0; i2 < 17; i2++) {
                List<String> parts = StringsKt.split(arrayOf2[i2], new String[]{","}, false, 0);
                if (iconIndex2 == 0) {
                    iconIndex2 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex2;
                }
                String pattern = "icon_show_%02d";
                String iconName = String.format(pattern, (iconIndex2 % 200) + 1);
                model2.getList().add(new HomeItemModel(iconName, model2.getList().size() + 1, "日常文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model2);
            int iconIndex3 = 0;

            HomeModel model3 = new HomeModel("情感文案");
            String[] arrayOf3 = {"开心,Happy", "扎心,The heart", "心累,Heart tired", "心酸,Sad", "温暖,Mildness", "友情,Friendship", "爱情,Love", "失望,Disappointed", "思念,Miss", "温柔,Gentle", "陪伴,Company", "失落,Lost", "亲情,Affection", "爱国,Patriotic", "想家,Want to home", "孤独,Lonely", "相遇,Meet", "离别,Parting", "伤感,Sad", "遗憾,Regret", "祝福,Blessing", "幸福,Happiness", "表白,Confession", "恋爱,Fall in love", "暗恋,Has a crush on", "失恋,Brokenhearted", "委屈,Injustice", "流泪,Tears", "无助,Helpless", "放弃,To give up", "走心,Go heart", "心疼,Love dearly", "分手,Break up", "安慰,Comfort", "丧系,His department", "颓废,Decadent", "情绪,Mood", "抑郁,Depression", "回忆,Memories"};

            // This is the largest category with 39 entries, so a high start wraps. A start of 190
            // gives icon_show_191 up to icon_show_200 for the first ten entries, then icon_show_01
            // onward, ending at icon_show_29.
            for (int i3 = 0; i3 < 39; i3++) {
                List<String> parts = StringsKt.split(arrayOf3[i3], new String[]{","}, false, 0);
                if (iconIndex3 == 0) {
                    iconIndex3 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex3;
                }
                String pattern = "icon_show_%02d";
                String iconName = String.format(pattern, (iconIndex3 % 200) + 1);
                model3.getList().add(new HomeItemModel(iconName, model3.getList().size() + 1, "情感文案", parts.get(1), parts.get(0)));


            }
            DATA.add(model3);
            int iconIndex4 = 0;
            HomeModel model4 = new HomeModel("个性文案");
            String[] arrayOf4 = {"古风,Antique", "诗意,Poetic", "成熟,Mature", "浪漫,Romantic", "简短,Brief", "霸气,The forward", "高冷,High cold", "现实,Reality", "清醒,Awake", "可爱,Lovely", "讽刺,Irony", "深度,The depth of the", "唯美,Only beautiful", "小众,Niche", "惊艳,Amazing", "哲理,Philosophy", "高级,Senior", "干净,Clean", "意境,Artistic conception", "文艺,Literature and art"};

            // A for-each loop takes its count from the array, so entries can be added or removed
            // without touching a bound.
            for (String entry : arrayOf4) {
                if (iconIndex4 == 0) {
                    iconIndex4 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex4;
                }
                String pattern = "icon_show_%02d";
                String iconName = String.format(pattern, (iconIndex4 % 200) + 1);
                // The split happens after the icon step here, unlike the other loops; the result
                // is the same because the two steps share no state.
                List<String> parts = StringsKt.split(entry, new String[]{","}, false, 0);
                model4.getList().add(new HomeItemModel(iconName, model4.getList().size() + 1, "个性文案", parts.get(1), parts.get(0)));
            }


            DATA.add(model4);
            int iconIndex5 = 0;
            HomeModel model5 = new HomeModel("励志文案");
            String[] arrayOf6 = {"励志,Motivational", "积极,Positive", "乐观,Optimistic", "坚持,Adhere to the", "致自己,To their", "正能量,The positive energy", "治愈,Cure", "希望,Hope", "成长,Growth", "三观正,Through is", "拼搏,Struggle", "梦想,Dream", "加油,Come on", "奋斗,Struggle", "自律,Self-discipline"};

            // Fifteen entries; the bound must track the array as in the first loop.
            for (int i6 = 0; i6 < 15; i6++) {
                List<String> parts = StringsKt.split(arrayOf6[i6], new String[]{","}, false, 0);
                if (iconIndex5 == 0) {
                    iconIndex5 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex5;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex5 % 200) + 1);
                model5.getList().add(new HomeItemModel(iconName, model5.getList().size() + 1, "励志文案", parts.get(1), parts.get(0)));


            }
            DATA.add(model5);
            int iconIndex6 = 0;
            HomeModel model6 = new HomeModel("旅行文案");
            String[] arrayOf7 = {"旅游,Tourism", "风景,The scenery", "徒步,On foot", "骑行,Cycling", "自驾,Drive", "野餐,The picnic", "露营,Camping"};

            for (int i8 = 0; i8 < 7; i8++) {
                List<String> parts = StringsKt.split(arrayOf7[i8], new String[]{","}, false, 0);
                if (iconIndex6 == 0) {
                    iconIndex6 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex6;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex6 % 200) + 1);
                model6.getList().add(new HomeItemModel(iconName, model6.getList().size() + 1, "旅行文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model6);
            int iconIndex7 = 0;
            HomeModel model7 = new HomeModel("运动文案");
            String[] arrayOf8 = {"跑步,Running", "爬山,Climbing the mountain", "健身,Fitness", "减肥,To lose weight", "瑜伽,Yoga", "游泳,Swimming", "篮球,Basketball", "足球,Football", "滑雪,Ski"};

            for (int i10 = 0; i10 < 9; i10++) {
                List<String> parts = StringsKt.split(arrayOf8[i10], new String[]{","}, false, 0);
                if (iconIndex7 == 0) {
                    iconIndex7 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex7;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex7 % 200) + 1);
                model7.getList().add(new HomeItemModel(iconName, model7.getList().size() + 1, "运动文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model7);
            int iconIndex8 = 0;
            HomeModel model8 = new HomeModel("校园文案");
            String[] arrayOf9 = {"学习,Learning", "开学,Reopening", "中考,An examination of", "高考,University entrance exam", "暑假,summer vacation", "寒假,Winter holiday", "青春,Youth", "少年,The young", "毕业,Graduation"};

            for (int i12 = 0; i12 < 9; i12++) {
                List<String> parts = StringsKt.split(arrayOf9[i12], new String[]{","}, false, 0);
                if (iconIndex8 == 0) {
                    iconIndex8 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex8;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex8 % 200) + 1);
                model8.getList().add(new HomeItemModel(iconName, model8.getList().size() + 1, "校园文案", parts.get(1), parts.get(0)));


            }
            DATA.add(model8);
            int iconIndex9 = 0;
            HomeModel model9 = new HomeModel("节日文案");
            String[] arrayOf10 = {"跨年,Across the years", "新年,New Year", "春节,Spring Festival", "情人节,Valentine's Day", "元宵节,Lantern Festival", "妇女节,Women's Day", "清明节,Qingming Festival", "劳动节,Labour Day", "青年节,Youth day", "母亲节,Mother's Day", "儿童节,Children's day", "端午节,Dragon Boat Festival", "父亲节,Father's Day", "七夕,Chinese valentine's day", "中秋节,Mid-Autumn Festival", "国庆节,National Day", "重阳节,Double Ninth Festival", "光棍节,Singles day", "感恩节,Thanksgiving Day", "圣诞节,Christmas", "腊八节,Laba Festival", "元旦,New Year's Day", "小年,Off-year"};

            // Twenty-three entries. Every one has a single comma, including those with apostrophes
            // in the English text, so each splits into exactly two parts.
            for (int i14 = 0; i14 < 23; i14++) {
                List<String> parts = StringsKt.split(arrayOf10[i14], new String[]{","}, false, 0);
                if (iconIndex9 == 0) {
                    iconIndex9 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex9;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex9 % 200) + 1);
                model9.getList().add(new HomeItemModel(iconName, model9.getList().size() + 1, "节日文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model9);
            int iconIndex10 = 0;
            HomeModel model10 = new HomeModel("节气文案");
            String[] arrayOf11 = {"立春,Spring begins", "雨水,The rain", "惊蛰,Insects awaken", "春分,Vernal equinox", "清明,Tomb-sweeping day", "谷雨,Grain rain", "立夏,Summer begins", "小满,Grain full", "芒种,Grain in ear", "夏至,Summer solstice", "小暑,Slight heat", "大暑,Great heat", "立秋,Beginning of autumn", "处暑,Limit of heat", "白露,Millennium", "秋分,Equinox", "寒露,Cold dew", "霜降,Frost", "立冬,Beginning of winter", "小雪,Light snow", "大雪,Heavy snow", "冬至,Winter Solstice Festival", "小寒,Slight cold", "大寒,Severe cold"};

            // Twenty-four entries, so even a start of 200 only reaches icon_show_24 before the
            // category ends.
            for (int i16 = 0; i16 < 24; i16++) {
                List<String> parts = StringsKt.split(arrayOf11[i16], new String[]{","}, false, 0);
                if (iconIndex10 == 0) {
                    iconIndex10 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex10;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex10 % 200) + 1);
                model10.getList().add(new HomeItemModel(iconName, model10.getList().size() + 1, "节气文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model10);
            int iconIndex11 = 0;
            HomeModel model11 = new HomeModel("经典文案");
            String[] arrayOf12 = {"诗词,Poetry", "歌词,The lyrics", "摘抄,Extract", "造句,Make a sentence", "综艺,Variety", "台词,Lines", "央视,CCTV", "名人,Celebrity"};

            for (int i18 = 0; i18 < 8; i18++) {
                List<String> parts = StringsKt.split(arrayOf12[i18], new String[]{","}, false, 0);
                if (iconIndex11 == 0) {
                    iconIndex11 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex11;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex11 % 200) + 1);
                model11.getList().add(new HomeItemModel(iconName, model11.getList().size() + 1, "经典文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model11);
            int iconIndex12 = 0;
            HomeModel model12 = new HomeModel("生活文案");
            String[] arrayOf13 = {"生活,Life", "时光,Time", "放假,Have a holiday", "生日,Birthday", "城市,City", "上班,Go to work", "生病,Sick", "疫情,Epidemic", "演唱会,The concert", "音乐,Music", "结婚,To get married", "怀孕,Pregnancy", "生子,Having a child", "晒娃,Bask in Eva", "辞职,Resign", "搬家,Move", "流浪,The stray"};

            for (int i20 = 0; i20 < 17; i20++) {
                List<String> parts = StringsKt.split(arrayOf13[i20], new String[]{","}, false, 0);
                if (iconIndex12 == 0) {
                    iconIndex12 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex12;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex12 % 200) + 1);
                model12.getList().add(new HomeItemModel(iconName, model12.getList().size() + 1, "生活文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model12);
            int iconIndex13 = 0;
            HomeModel model13 = new HomeModel("四季文案");
            String[] arrayOf14 = {"春天,Spring", "春游,Spring outing", "夏天,Summer", "秋天,Autumn", "冬天,Winter", "变冷,Getting cold", "下雪,It snows"};

            for (int i22 = 0; i22 < 7; i22++) {
                List<String> parts = StringsKt.split(arrayOf14[i22], new String[]{","}, false, 0);
                if (iconIndex13 == 0) {
                    iconIndex13 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex13;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex13 % 200) + 1);
                model13.getList().add(new HomeItemModel(iconName, model13.getList().size() + 1, "四季文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model13);
            int iconIndex14 = 0;
            HomeModel model14 = new HomeModel("有趣文案");
            String[] arrayOf15 = {"搞笑,Funny", "沙雕,Sand sculpture", "鲁迅体,LuXunTi", "毒鸡汤,Tainted chicken soup", "打工人,Working people", "彩虹屁,Rainbow fart", "怼人,Dui people", "骂人,Call names", "双标,Double standard", "舔狗,Lick the dog", "没钱,Don't have the money", "emo,Emo", "废话,Nonsense"};

            // Thirteen entries; the entry whose two halves differ only in case still splits
            // normally, because the comma is the only delimiter.
            for (int i24 = 0; i24 < 13; i24++) {
                List<String> parts = StringsKt.split(arrayOf15[i24], new String[]{","}, false, 0);
                if (iconIndex14 == 0) {
                    iconIndex14 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex14;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex14 % 200) + 1);
                model14.getList().add(new HomeItemModel(iconName, model14.getList().size() + 1, "有趣文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model14);
            int iconIndex15 = 0;
            HomeModel model15 = new HomeModel("自然文案");
            String[] arrayOf16 = {"日出,Sunrise", "日落,The sunset", "太阳,The sun", "夕阳,The setting sun", "黄昏,Dusk", "晚霞,Sunset glow", "天空,The sky", "云朵,The clouds", "下雨,It rains", "彩虹,Rainbow", "星星,The stars", "月亮,The moon", "风,The wind", "雾,The fog", "光,Light", "影子,The shadow", "宇宙,The universe", "流星,A shooting star", "大海,The sea", "烟花,The fireworks"};

            for (int i26 = 0; i26 < 20; i26++) {
                List<String> parts = StringsKt.split(arrayOf16[i26], new String[]{","}, false, 0);
                if (iconIndex15 == 0) {
                    iconIndex15 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex15;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex15 % 200) + 1);
                model15.getList().add(new HomeItemModel(iconName, model15.getList().size() + 1, "自然文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model15);
            int iconIndex16 = 0;
            HomeModel model16 = new HomeModel("月份文案");
            String[] arrayOf17 = {"一月,January", "二月,February", "三月,March", "四月,April", "五月,May", "六月,June", "七月,July", "八月,August", "九月,September", "十月,October", "十一月,November", "十二月,December"};

            for (int i28 = 0; i28 < 12; i28++) {
                List<String> parts = StringsKt.split(arrayOf17[i28], new String[]{","}, false, 0);
                if (iconIndex16 == 0) {
                    iconIndex16 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex16;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex16 % 200) + 1);
                model16.getList().add(new HomeItemModel(iconName, model16.getList().size() + 1, "月份文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model16);
            int iconIndex17 = 0;
            HomeModel model17 = new HomeModel("广告文案");
            String[] arrayOf18 = {"广告,Advertising", "服装,Dress", "饰品,Accessories", "鞋子,Shoes", "公益,Public welfare", "环保,Environmental protection", "日用品,Daily necessities", "家居,Household", "奶茶店,Milk tea shop", "餐饮,Food and beverage", "饮品,Drink", "茶叶,The tea", "酒类,Alcohol", "食品,Food", "化妆品,Cosmetics", "花店,The flower shop", "景区,The scenic spot", "房地产,The real estate", "汽车,The car", "体育,Sports"};

            for (int i30 = 0; i30 < 20; i30++) {
                List<String> parts = StringsKt.split(arrayOf18[i30], new String[]{","}, false, 0);
                if (iconIndex17 == 0) {
                    iconIndex17 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex17;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex17 % 200) + 1);
                model17.getList().add(new HomeItemModel(iconName, model17.getList().size() + 1, "广告文案", parts.get(1), parts.get(0)));
            }
            DATA.add(model17);
            int iconIndex18 = 0;
            HomeModel model18 = new HomeModel("其他文案");
            String[] arrayOf19 = {"游戏,The game"};
            // The loop runs once, so the only item gets the random start icon and position 1.
            for (int i32 = 0; i32 < 1; i32++) {

                List<String> parts = StringsKt.split(arrayOf19[i32], new String[]{","}, false, 0);

                if (iconIndex18 == 0) {
                    iconIndex18 = new Random().nextInt(200) + 1;
                } else {
                    ++iconIndex18;
                }
                String iconName = String.format("icon_show_%02d", (iconIndex18 % 200) + 1);
                model18.getList().add(new HomeItemModel(iconName, model18.getList().size() + 1, "其他文案", parts.get(1), parts.get(0)));
            }
            // After this last add DATA holds 18 categories, so the isEmpty check fails on later
            // calls and the build is skipped.
            DATA.add(model18);
        }

        // Returns the cached list object itself, so callers share it and every model inside it.
        return DATA;
    }

    /**
     * Returns the live list, not a copy. getData adds items through this getter, so any caller's
     * changes alter the model in place.
     */
    public final ArrayList<HomeItemModel> getList() {
        return this.list;
    }

    /**
     * For models built by getData, this is the category name that was also passed to each of its
     * items.
     */
    public final String getTitle() {
        return this.title;
    }

    /**
     * Replaces the list object; references obtained earlier from getList keep pointing at the old
     * list.
     */
    public final void setList(ArrayList<HomeItemModel> list) {
        // A null list throws here, so getList never returns null.
        Intrinsics.checkNotNullParameter(list, "<set-?>");
        this.list = list;
    }

    /**
     * Changing the title later does not update the category name already passed to existing items.
     */
    public final void setTitle(String title) {
        Intrinsics.checkNotNullParameter(title, "<set-?>");
        this.title = title;
    }


    /**
     * Shared cache behind getData(); it is filled once and never cleared, and callers
     * get this same list object back, so any change they make to it is seen by every later caller.
     */
    private static final ArrayList<HomeModel> DATA = new ArrayList<>();

}
