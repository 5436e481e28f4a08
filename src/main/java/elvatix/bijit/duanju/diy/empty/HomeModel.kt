/*
 * Holds the home screen's grouped content as list entries for a multi-type adapter, and builds a
 * fixed catalogue of nine text groups once per process. getData fills the shared DATA list on its
 * first call, when that list is empty. Each group is a HomeModel whose list holds HomeItemModel
 * rows made by splitting "label,text" strings. Later calls return the same list object, so changes
 * a caller makes to it show up for every other caller.
 */
package elvatix.bijit.duanju.diy.empty

import com.chad.library.adapter.base.entity.MultiItemEntity

/**
 * itemType is the value the MultiItemEntity contract exposes so an adapter can choose a layout. It
 * defaults to TYPE_LIST, so HomeModel() is a list entry.
 */
class HomeModel @JvmOverloads constructor(override val itemType: Int = HomeModel.TYPE_LIST) :
    MultiItemEntity {
    /**
     * title is set on both kinds of entry. In getData every group is a TYPE_LIST entry that still
     * carries its group name here.
     */
    var title: String = ""
    /**
     * Mutable and public, so rows can be appended after construction, as getData does.
     */
    var list = ArrayList<HomeItemModel>()

    /**
     * Only this constructor yields TYPE_TITLE entries. getData never calls it, so all nine groups
     * it builds report TYPE_LIST.
     */
    constructor(title: String) : this(HomeModel.TYPE_TITLE) {
        this.title = title
    }


    companion object {
        /**
         * Distinct values let an adapter register one layout per kind.
         */
        const val TYPE_TITLE = 1
        const val TYPE_LIST = 2
        /**
         * Process-wide cache shared by every getData caller. It stays filled until something
         * clears it.
         */
        private val DATA = ArrayList<HomeModel>()
        /**
         * Returns the cached list itself, not a copy. Nine groups are appended in a fixed order,
         * starting with 情感 and ending with 祝福语.
         */
        fun getData(): ArrayList<HomeModel> {
            // The emptiness check is the only guard against building twice. If a caller empties
            // the list, the next call rebuilds all nine groups.
            if (DATA.isEmpty()) {
                // Each group reuses this variable. Once added to DATA, a model is reassigned
                // rather than modified, so earlier groups stay intact.
                var model = HomeModel()
                model.title = "情感"
                var demos: Array<String> = arrayOf(
                    "经典句子,一个人漂泊在外的文案",
                    "表白的话,和你在一起是奉了爱的旨意，我要把心交给你，任由你去安排，它准备接受一切，无论甜蜜或是苦涩！",
                    "英文句子,I want to love, one of you, a heart, a lifetime of undivided attention. Only in this way， no other.",
                    "搞笑句子,记得小时候最霸气的一句话是：“你放学等着”",
                    "伤感句子,我们有太多凑巧，却唯独缺个正好",
                    "爱情句子,你没有舍不得我也不好意思难过"
                )
                // The range is hardcoded and must match the array length, which is 6 here. A
                // shorter array makes demos[i] throw, and a longer one silently drops its tail
                // entries.
                for (i in 0..5) {
                    // Entries are "label,text". split cuts at the first ASCII comma only, so item[1]
                    // holds the whole text, commas included.
                    var item = demos[i].split(",", limit = 2)
                    // model.list.size + 1 numbers the rows from 1 in insertion order. The first
                    // row gets 1 and the sixth gets 6. The leading code string and the group name
                    // are passed through unchanged for every row of a group.
                    model.list.add(HomeItemModel("gq", model.list.size + 1, "情感", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "散文"
                demos = arrayOf(
                    "抒情散文,每一句晚安后面都藏着至少一句没说出口的潜台词",
                    "写景散文,请收好今晚的月光和我爱你。",
                    "伤感散文,得偿所愿是世界上最好的惊喜",
                    "感悟生活,睡觉不仅仅是睡觉，还要把你带进我的梦里。",
                    "爱情散文,愿你眼中总有光芒，活成你想要的模样。",
                    "优美散文,那就祝你早安，清晨的霞光无比灿烂，扫除你一切的忧烦，",
                    "经典散文,把普通的烟火都过成精致，让每一个平凡的日子都溢满欢喜。",
                    "散文随笔,所有糟糕的都是经历，所有的美好都会在最后相遇。"
                )
                for (i in 0..7) {
                    // Without a limit, the split breaks at every ASCII comma, and only item[1] is
                    // kept. These texts use the full-width comma "，", which is not split. An ASCII
                    // comma inside a text would cut it short at that comma.
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("rc", model.list.size + 1, "散文", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "文章"
                demos = arrayOf(
                    "校园文章,所有的可能性，都在你跑下去的路上。",
                    "节日文章,即使跑在最黑的夜，也有拥有最热的血！",
                    "励志文章,近两年来最让我自豪的一样东西是：坚持跑步，毕竟我是一个三分钟热度的人。",
                    "百家杂谈,趁微风正好，趁月光不燥，放飞心情，说跑就跑。",
                    "亲情文章,不是每个跑步者都能做到最好，接受这个现实。",
                    "友情文章,我记得那个时候的晚自习 吃饭和打球只能选一个",
                    "爱情文章,除了打球，能让我主动的，都是打心眼里喜欢的，篮球是我的热爱，而你是我的偏爱。"
                )
                for (i in 0..6) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("yd", model.list.size + 1, "文章", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "情书"
                demos = arrayOf(
                    "恋爱技巧,愿我如星君如月，夜夜流光相皎洁。",
                    "初恋情书,人有生老三千疾，唯有相思不可医",
                    "暗恋情书,天涯何处，云水之间，小舟从此逝。前世，你为我入魔。今生，我为你成仙。",
                    "浪漫情书,写尽千山，落笔皆是你。",
                    "经典情书,与你与风，放浪形骸山水之中",
                    "表白情书,白马秋风塞上，杏花春雨江南。"
                )
                for (i in 0..5) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("gx", model.list.size + 1, "情书", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "签名"
                demos = arrayOf(
                    "哲理签名,上了生活的贼船，就做一个快乐的海盗",
                    "搞笑签名,希望在你丧失表达欲的时候，能有人温柔的接住你的疲惫。",
                    "超拽签名,心若有所向往，何惧道阻且长。",
                    "女生签名,喜欢做的事是没有截止日期的。",
                    "男生签名,记得跌倒的路，不忘扶你的人",
                    "不落俗套的治愈文案,学会愿赌服输，是对自己最大的救赎。",
                    "情侣签名,是他赋予我灵魂四季。",
                    "伤感签名,你如果缓缓把手举起来，举到顶，再突然张开五指，那恭喜你，刚刚给自己放了个烟花。",
                    "心情签名,我相信你，就像相信我自己一样。",
                    "伤感签名,少年不惧岁月长，彼方尚有荣光在"
                )
                // Ten entries here, so 0..9. Two entries share the label 伤感签名, and duplicates are
                // added as separate rows with their own numbers.
                for (i in 0..9) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("lz", model.list.size + 1, "签名", item[0], item[1]))
                }
                DATA.add(model)
                model.title = "签名"

                model = HomeModel()
                model.title = "诗歌"
                demos = arrayOf(
                    "原创歌词,人生最好的旅行，就是你在一个陌生的地方，发现一种久违的感动。",
                    "谈诗论道,来这世间一趟，一定要努力看看所有美好",
                    "儿童诗歌,除了地理纬度，时间维度上的人和事物更让人沉迷",
                    "赞美诗歌,总有一天，我会丢下我所有的疲倦和理想，带着我的相机和电脑，远离繁华，走向空旷。",
                    "伤感诗歌,见山是山，见水是水，见你是全世界。",
                    "爱情诗歌,睡在山海间，住在人情里",
                    "现代诗歌,年轻要任性 外出要尽兴",
                    "古词风韵,青山已随晚风却，我与沧海化桑田。"
                )
                for (i in 0..7) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("lx", model.list.size + 1, "诗歌", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "美文"
                demos = arrayOf(
                    "哲理美文,努力是会上瘾的 尤其在尝到甜头之后。",
                    "写景美文,有梦就去追啊，愣在原地做什么。",
                    "爱情美文,凡事趁早，没有那么多来日方长。",
                    "原创美文,我不知道什么叫做年少轻狂 我只知道胜者为王",
                    "伤感美文,你父母养了你那么多年的恩情没个几百万是还不清的。",
                    "美文摘抄,须知少时凌云志，曾许人间第一流。",
                    "经典美文,人之所以能，是相信能。"
                )
                for (i in 0..6) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("yx", model.list.size + 1, "美文", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "日记"
                demos = arrayOf(
                    "开心日记,愿过去的尘土，都能及时拂去。愿来年的光芒，都能唾手可得。",
                    "随感日记,希望能陪你今年、明年、以后的每一年。",
                    "思念日志,新的一年，除了暴富还可以抱抱我",
                    "寂寞日志,日日月月岁岁平安。",
                    "经典日志,家人闲坐 灯火可亲 辞旧迎新 旧疾当愈 新年可期！",
                    "伤感日志,幸福永团圆，美好日子常相伴",
                    "爱情日记,一个女孩应该做到两件事：漂亮并且光彩夺目",
                    "心情随笔,父亲的爱，藏在壮实的肩膀上，那肩膀，毫不犹豫地挑起了家庭的重担；父亲的爱，深沉，伟大，一天天，我在父亲的爱中坚强地成长。",
                    "心情随笔,我用一分热心、二分诚心、三分忠心、四分爱心、五分称心、六分喜心、七分乐心、八分敬心、九分倾心、十分感恩的心，精心烹制“爱心祝福一锅”，祝感恩节开心！",
                    "幸福日志,愿你所求 皆会如愿"
                )
                for (i in 0..9) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("jr", model.list.size + 1, "日记", item[0], item[1]))
                }
                DATA.add(model)

                model = HomeModel()
                model.title = "祝福语"
                demos = arrayOf(
                    "祝寿贺词,\u3000寿比南山、福如东海、长寿百岁",
                    "道歉短信,我的错误，划破了你的心，同时，我的心亦破碎不堪",
                    "毕业赠言,生活总会给你答案，但不会立刻把一切都告诉你。",
                    "问候短信,我要收集许多许多的雪花，握在手中，融进快乐好运",
                    "节日祝福,清明前后种瓜种豆;种瓜得瓜，种豆得豆！我不种瓜也不种豆，我种友情，一世常青！",
                    "结婚贺词,相亲相爱幸福永，同德同心幸福长。愿你俩情比海深",
                    "生日祝福,吉星日日照着你，财神天天粘着你，健康时时陪着你，幸福分分伴着你，快乐秒秒缠着你。",
                    "爱情祝福,青山绿水多可爱，漂亮女子人人爱，为了祖国下一代，我们必须谈恋爱。"
                )
                for (i in 0..7) {
                    var item = demos[i].split(",")
                    model.list.add(HomeItemModel("qt", model.list.size + 1, "祝福语", item[0], item[1]))
                }
                DATA.add(model)
            }
            // On the first call, this list holds nine HomeModel groups with 6, 8, 7, 6, 10, 8, 7,
            // 10 and 8 rows, 70 rows in total.
            return DATA
        }
    }
}
