/*
 * Declares the Retrofit interface that turns each server endpoint into a method returning an
 * RxJava Observable of a response bean. Every annotated path is an absolute URL, so the Retrofit
 * instance's base URL is replaced for each of them. getDynamicUrl instead takes its whole target
 * from the caller and needs a converter able to produce a String. Most methods send form-encoded
 * fields named by their @Field keys. Methods without parameters post an empty body, two methods
 * upload a prebuilt MultipartBody, and two take a FieldMap. No state is shared between methods,
 * and a request is only issued when the returned Observable is subscribed. Ids such as log_id,
 * class_id or plate_id that come from one call are passed into later calls as plain strings by the
 * caller.
 */
package app.network;

import com.mitedor.tifen.bean.AddClassBean;
import com.mitedor.tifen.bean.AuthReportBean;
import com.mitedor.tifen.bean.CheckCompleteBean;
import com.mitedor.tifen.bean.ClassMembersBean;
import com.mitedor.tifen.bean.CutWrongBean;
import com.mitedor.tifen.bean.DiagnoseExamBean;
import com.mitedor.tifen.bean.DiagnoseListBean;
import com.mitedor.tifen.bean.ExchangeBean;
import com.mitedor.tifen.bean.ExchangeRecordBean;
import com.mitedor.tifen.bean.FilterBean;
import com.mitedor.tifen.bean.HelpBean;
import com.mitedor.tifen.bean.HelpCenterBean;
import com.mitedor.tifen.bean.HomeworkBean;
import com.mitedor.tifen.bean.LeaveBean;
import com.mitedor.tifen.bean.LibraryBean;
import com.mitedor.tifen.bean.PictureBean;
import com.mitedor.tifen.bean.ScanUrlBean;
import com.mitedor.tifen.bean.StartCreateBean;
import com.mitedor.tifen.bean.UpdateBean;
import com.mitedor.tifen.bean.UpdateFileBean;
import com.mitedor.tifen.bean.VideoInfoBean;
import com.mitedor.tifen.bean.VideoSeeBean;
import com.mitedor.tifen.bean.WidgetBean;
import com.mitedor.tifen.bean.cls.BanStateBean;
import com.mitedor.tifen.bean.cls.ClassBean;
import com.mitedor.tifen.bean.cls.ClassGroupBean;
import com.mitedor.tifen.bean.cls.JMFileBean;
import com.mitedor.tifen.bean.cls.LastMsgBean;
import com.mitedor.tifen.bean.course.CourseDetailBean;
import com.mitedor.tifen.bean.course.CourseInfoBean;
import com.mitedor.tifen.bean.course.CourseListBean;
import com.mitedor.tifen.bean.course.HomeBean;
import com.mitedor.tifen.bean.course.PurchasedBean;
import com.mitedor.tifen.bean.error.ErrorBookBean;
import com.mitedor.tifen.bean.error.ErrorTypeBean;
import com.mitedor.tifen.bean.error.KnowledgePointBean;
import com.mitedor.tifen.bean.error.SearchKnowledgeBean;
import com.mitedor.tifen.bean.group.MemberBean;
import com.mitedor.tifen.bean.increase.ChapterBean;
import com.mitedor.tifen.bean.increase.ChapterReportBean;
import com.mitedor.tifen.bean.increase.FinalListBean;
import com.mitedor.tifen.bean.increase.FinalMakeTestBean;
import com.mitedor.tifen.bean.increase.FinalReviewBean;
import com.mitedor.tifen.bean.increase.ImproveBean;
import com.mitedor.tifen.bean.increase.IncreaseBean;
import com.mitedor.tifen.bean.increase.IncreaseChapterBean;
import com.mitedor.tifen.bean.increase.KnowledegePointBean;
import com.mitedor.tifen.bean.increase.MenuBean;
import com.mitedor.tifen.bean.increase.SetEditionGradeBean;
import com.mitedor.tifen.bean.increase.SubjectBasicBooksBean;
import com.mitedor.tifen.bean.index.HomeInfoBean;
import com.mitedor.tifen.bean.index.WrongBean;
import com.mitedor.tifen.bean.intrgral.AddressBean;
import com.mitedor.tifen.bean.intrgral.ExchangeDetailBean;
import com.mitedor.tifen.bean.intrgral.MallBean;
import com.mitedor.tifen.bean.intrgral.MallBuyBean;
import com.mitedor.tifen.bean.intrgral.MallDetailBean;
import com.mitedor.tifen.bean.intrgral.MallItemBean;
import com.mitedor.tifen.bean.intrgral.MallMoreBean;
import com.mitedor.tifen.bean.intrgral.MallRecordBean;
import com.mitedor.tifen.bean.knowledge.DataBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeBean;
import com.mitedor.tifen.bean.knowledge.KnowledgePlayBean;
import com.mitedor.tifen.bean.knowledge.KnowledgeVideoBean;
import com.mitedor.tifen.bean.knowledge.MakeTestBean;
import com.mitedor.tifen.bean.knowledge.XResultBean;
import com.mitedor.tifen.bean.learning.CreditsBean;
import com.mitedor.tifen.bean.learning.FinishTaskBean;
import com.mitedor.tifen.bean.learning.GrowUpBean;
import com.mitedor.tifen.bean.learning.GrowUpKnowledgeBean;
import com.mitedor.tifen.bean.learning.LearningSectionBean;
import com.mitedor.tifen.bean.learning.NewTaskBean;
import com.mitedor.tifen.bean.learning.SubjectBean;
import com.mitedor.tifen.bean.logid.ErrorBean;
import com.mitedor.tifen.bean.logid.Logid;
import com.mitedor.tifen.bean.login.LoginBean;
import com.mitedor.tifen.bean.signin.CheckSigninBean;
import com.mitedor.tifen.bean.signin.SigninBean;
import com.mitedor.tifen.bean.task.TaskResultBean;
import com.mitedor.tifen.bean.task.TaskVideoBean;

import app.mvp.base.BaseResponse;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ApiService {
    /**
     * The credentials go out as the form fields "username" and "pwd". The reply is mapped to
     * LoginBean, the same type switchAccount returns.
     */
    @POST("https://api.learning.example/user/login")
    @FormUrlEncoded
    Observable<LoginBean> login(@Field("username") String username, @Field("pwd") String pwd);

    /**
     * Registration sends the number under "phone_no", while sendVerifyCode, resetPassword,
     * editPassword and bindPhone use "phone". The server sees only the key strings, so these must
     * stay as written even where the Java parameter names match.
     */
    @POST("https://api.learning.example/user/register")
    @FormUrlEncoded
    Observable<BaseResponse> registerUser(@Field("phone_no") String phone_no, @Field("pwd") String pwd, @Field("code") String code);

    /**
     * Sends a single "phone" field and yields only a BaseResponse. The "code" fields of
     * registerUser, resetPassword, editPassword and bindPhone are separate strings that the caller
     * supplies.
     */
    @POST("https://api.learning.example/user/sendData")
    @FormUrlEncoded
    Observable<BaseResponse> sendVerifyCode(@Field("phone") String phone);

    /**
     * Returns the index-package HomeBean, written fully qualified because the imported HomeBean is
     * the course-package class that getHomeAd returns. Swapping the two changes which JSON shape
     * the converter maps the body into.
     */
    @POST("https://api.learning.example/home")
    Observable<com.mitedor.tifen.bean.index.HomeBean> getHome();

    /**
     * "num" is declared as a String, so a count has to be converted by the caller, for example 5
     * is passed as "5".
     */
    @POST("https://api.learning.example/home/randomInfo")
    @FormUrlEncoded
    Observable<HomeInfoBean> getRandomInfo(@Field("num") String num);

    /**
     * All four fields are Strings. A null argument makes Retrofit leave that field out of the form
     * body rather than sending it empty.
     */
    @POST("https://api.learning.example/home/getMenu")
    @FormUrlEncoded
    Observable<MenuBean> getMenu(@Field("subject_id") String subject_id, @Field("book_id") String book_id, @Field("edition_id") String edition_id, @Field("name") String name);

    /**
     * Returns the imported course-package HomeBean, not the index-package one used by getHome.
     */
    @POST("https://api.learning.example/home/ad")
    @FormUrlEncoded
    Observable<HomeBean> getHomeAd(@Field("pos") String pos);

    //--------------------------------------------定制应用数据---------------------------------------------------------------------
    @POST("https://api.learning.example/Widget/index")
    @FormUrlEncoded
    Observable<WidgetBean> getWidget(@Field("id") String id);

    /**
     * logEnter yields a Logid, and logLeave below requires a "log_id" string. This interface keeps
     * nothing linking the two calls, so the caller carries the value between them.
     */
    @POST("https://api.learning.example/tongji/enter")
    @FormUrlEncoded
    Observable<Logid> logEnter(@Field("type") String type);

    /**
     * Both calls send a free-form "type" String. Nothing on this side ties the type given to
     * logLeave to the one given to logEnter.
     */
    @POST("https://api.learning.example/tongji/leave")
    @FormUrlEncoded
    Observable<ErrorBean> logLeave(@Field("log_id") String log_id, @Field("type") String type);

    //---------------------------------------------微课-----------------------------------------------------------------------
    @POST("https://api.learning.example/Characteristiccourse/list")
    @FormUrlEncoded
    Observable<CourseListBean> getCourseList(@Field("topic_id") String topic_id, @Field("page") int page);

    /**
     * "width" is an int, and Retrofit writes it as decimal text, so 720 is sent as "720".
     * getCourseInfo and getMallDetail send the same key the same way.
     */
    @POST("https://api.learning.example/Characteristiccourse/details")
    @FormUrlEncoded
    Observable<CourseDetailBean> getCourseDetail(@Field("course_id") String course_id, @Field("width") int width);

    /**
     * Takes the same two fields as getCourseDetail but maps the reply to CourseInfoBean. On this
     * side the two endpoints differ only in path and response type.
     */
    @POST("https://api.learning.example/Characteristiccourse/info")
    @FormUrlEncoded
    Observable<CourseInfoBean> getCourseInfo(@Field("course_id") String course_id, @Field("width") int width);

    @POST("https://api.learning.example/Characteristiccourse/purchased")
    Observable<PurchasedBean> getPurchasedCourses();

    //--------------------------------------------登录--------------------------------------------------------------------
    @POST("https://api.learning.example/user/getUserCredits")
    Observable<ScanUrlBean> getUserCredits();

    /**
     * checkSignIn and claimDailyBonus both post empty bodies, and no field identifying the user is
     * sent in the body.
     */
    @POST("https://api.learning.example/sign/checkSignIn")
    Observable<CheckSigninBean> checkSignIn();

    /**
     * With the RxJava 2 adapter the returned Observable is cold, so each subscription posts again.
     * Resubscribing, for example through retry, repeats the claim request.
     */
    @POST("https://api.learning.example/sign/dailyBonus")
    Observable<SigninBean> claimDailyBonus();

    /**
     * "subjects" is a single String, so several subjects must already be combined into one value
     * by the caller.
     */
    @POST("https://api.learning.example/card/auth")
    @FormUrlEncoded
    Observable<BaseResponse> authCard(@Field("code") String code, @Field("plate_id") String plate_id, @Field("subjects") String subjects);

    /**
     * Uses the same "code" key as authCard but maps the reply to ExchangeBean instead of
     * BaseResponse.
     */
    @POST("https://api.learning.example/card/info")
    @FormUrlEncoded
    Observable<ExchangeBean> getCardInfo(@Field("code") String code);

    /**
     * This path starts with an upper-case "Card", while authCard and getCardInfo use "card". HTTP
     * paths are case-sensitive, so each string is sent exactly as written.
     */
    @POST("https://api.learning.example/Card/exchangeRecord")
    Observable<ExchangeRecordBean> getExchangeRecord();

    /**
     * "version" is an int field and the other three are Strings. A null os, role or appname is
     * dropped from the form instead of being sent.
     */
    @POST("https://api.learning.example/user/checkUpdates")
    @FormUrlEncoded
    Observable<UpdateBean> checkUpdates(@Field("os") String os, @Field("version") int version, @Field("role") String role, @Field("appname") String appname);

    /**
     * "str" carries the caller's text unchanged. Form encoding percent-escapes characters such as
     * '&' and '=', so the whole text arrives as one field.
     */
    @POST("https://api.learning.example/scan/url")
    @FormUrlEncoded
    Observable<ScanUrlBean> parseScanUrl(@Field("str") String str);

    /**
     * Sends both ids as Strings and returns only a BaseResponse. getPlate and updateUserInfo are
     * the calls here that return LearningSectionBean.
     */
    @POST("https://api.learning.example/user/updatePlate")
    @FormUrlEncoded
    Observable<BaseResponse> updatePlate(@Field("plate_id") String plate_id, @Field("grade_id") String grade_id);

    /**
     * Maps a "question_id" to a ScanUrlBean, the same response type used by parseScanUrl and
     * getUserCredits.
     */
    @POST("https://api.learning.example/Subjectsbook/getCourseID")
    @FormUrlEncoded
    Observable<ScanUrlBean> getCourseIdByQuestion(@Field("question_id") String question_id);

    /**
     * Each map entry becomes one form field. Retrofit throws IllegalArgumentException if the map
     * is null or holds a null key or value, so callers must leave absent fields out rather than
     * put nulls in. An empty map produces an empty form body.
     */
    @POST("https://api.learning.example/user/updateInfo")
    @FormUrlEncoded
    Observable<LearningSectionBean> updateUserInfo(@FieldMap Map<String, String> params);

    /**
     * There are no fields, so the POST carries an empty body.
     */
    @POST("https://api.learning.example/user/getPlate")
    Observable<LearningSectionBean> getPlate();

    /**
     * resetPassword and editPassword send the identical keys "phone", "code" and "pwd" and differ
     * only in path. Calling the wrong one still produces a well-formed request to the other
     * endpoint.
     */
    @POST("https://api.learning.example/user/backPassword")
    @FormUrlEncoded
    Observable<BaseResponse> resetPassword(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd);

    @POST("https://api.learning.example/user/editPwd")
    @FormUrlEncoded
    Observable<BaseResponse> editPassword(@Field("phone") String phone, @Field("code") String code, @Field("pwd") String pwd);

    /**
     * "bind" is a String sent exactly as given; its accepted values are decided by the server.
     */
    @POST("https://api.learning.example/user/bindPhone")
    @FormUrlEncoded
    Observable<BaseResponse> bindPhone(@Field("phone") String phone, @Field("code") String code, @Field("bind") String bind);

    /**
     * Returns a LoginBean, like login, so a school switch is answered with the same response type
     * as a login.
     */
    @POST("https://api.learning.example/user/switchingAccounts")
    @FormUrlEncoded
    Observable<LoginBean> switchAccount(@Field("school_id") String school_id);

    /**
     * There are no fields, so an empty body is posted.
     */
    @POST("https://api.learning.example/user/authReport")
    Observable<AuthReportBean> getAuthReport();

    /**
     * There are no fields. The reply is a HelpCenterBean, distinct from the HelpBean returned by
     * getHelpContent.
     */
    @POST("https://api.learning.example/faq/category")
    Observable<HelpCenterBean> getHelpCategories();

    /**
     * Sends a single "cid" String, and the reply is mapped to HelpBean.
     */
    @POST("https://api.learning.example/faq/content")
    @FormUrlEncoded
    Observable<HelpBean> getHelpContent(@Field("cid") String cid);

    /**
     * Both fields are free text. Form encoding sends them as UTF-8 with percent escapes, so line
     * breaks and non-ASCII characters survive the trip.
     */
    @POST("https://api.learning.example/faq/advice")
    @FormUrlEncoded
    Observable<BaseResponse> submitAdvice(@Field("type") String type, @Field("content") String content);
    //---------------------------------------------智能作业-----------------------------------------------------------------------
    @POST("https://api.learning.example/Diagnose/diagnoseList")
    @FormUrlEncoded
    Observable<DiagnoseListBean> getDiagnoseList(@Field("book_id") String book_id, @Field("subject_id") String subject_id);

    /**
     * Takes only "book_id", while the preceding getDiagnoseList also sends "subject_id".
     */
    @POST("https://api.learning.example/Diagnose/examMode")
    @FormUrlEncoded
    Observable<DiagnoseExamBean> getDiagnoseExamMode(@Field("book_id") String book_id);

    /**
     * All six fields are Strings. Numeric values for chapter_num and section_num must be converted
     * first, for example 3 becomes "3". A null argument is omitted from the form.
     */
    @POST("https://api.learning.example/Diagnose/create")
    @FormUrlEncoded
    Observable<StartCreateBean> createDiagnose(@Field("subject_id") String subject_id, @Field("book_id") String book_id, @Field("test_mode") String test_mode, @Field("chapter_num") String chapter_num, @Field("section_num") String section_num, @Field("content") String content);

    //--------------------------------------------错题本------------------------------------------------------------------------
    @POST("https://api.learning.example/wrongquestion/wrongQuestionStatistics")
    @FormUrlEncoded
    Observable<ErrorBookBean> getWrongStatistics(@Field("subject_id") String subject_id);

    /**
     * No fields are sent, so unlike getWrongStatistics the request is not scoped by subject_id.
     */
    @POST("https://api.learning.example/wrongquestion/wrongQuestionList")
    Observable<WrongBean> getWrongQuestionList();

    /**
     * Sends only "subject_id" and maps the reply to ErrorTypeBean.
     */
    @POST("https://api.learning.example/Wrongquestion/errWrongType")
    @FormUrlEncoded
    Observable<ErrorTypeBean> getErrorTypes(@Field("subject_id") String subject_id);

    /**
     * strengthenKnowledgePoints and passKnowledgePoints send the same three keys and both return
     * KnowledgePointBean. Only the path tells the server which action is meant.
     */
    @POST("https://api.learning.example/Wrongquestion/strengtheningOfKnowledgePoints")
    @FormUrlEncoded
    Observable<KnowledgePointBean> strengthenKnowledgePoints(@Field("subject_id") String subject_id, @Field("value") String value, @Field("knowledge_name") String knowledge_name);

    /**
     * Identical field set to strengthenKnowledgePoints; only the endpoint path differs.
     */
    @POST("https://api.learning.example/Wrongquestion/passKnowledgePoints")
    @FormUrlEncoded
    Observable<KnowledgePointBean> passKnowledgePoints(@Field("subject_id") String subject_id, @Field("value") String value, @Field("knowledge_name") String knowledge_name);

    /**
     * A null chapter_id or keyword is dropped from the form, so the server receives only the keys
     * that have values.
     */
    @POST("https://api.learning.example/Wrongquestion/checkKnowledgePoints")
    @FormUrlEncoded
    Observable<SearchKnowledgeBean> searchKnowledgePoints(@Field("subject_id") String subject_id, @Field("chapter_id") String chapter_id, @Field("keyword") String keyword);

    /**
     * All ten fields are single Strings, so any multiple values for question_imgs or answer_imgss
     * must be combined into one string by the caller. Each key, including "answer_imgss", is sent
     * exactly as spelled.
     */
    @POST("https://api.learning.example/Wrongquestion/pushWrongQuestion")
    @FormUrlEncoded
    Observable<BaseResponse> pushWrongQuestion(@Field("knowledge_id") String knowledge_id, @Field("question_imgs") String question_imgs, @Field("question_text") String question_text, @Field("answer_imgss") String answer_imgss, @Field("answer_text") String answer_text, @Field("edition_id") String edition_id, @Field("grade_id") String grade_id, @Field("subject_id") String subject_id, @Field("chapter_id") String chapter_id, @Field("wrong_type") String wrong_type);

    //----------------------------------------------弹窗测试-----------------------------------------------------------------------
    @POST("https://api.learning.example/assess/getChapterAssessInfo")
    @FormUrlEncoded
    Observable<ChapterReportBean> getChapterAssessInfo(@Field("test_id") String test_id, @Field("subject_id") String subject_id);

    /**
     * Sends knowledge_id, chapter_id and subject_id, and maps the reply to ChapterBean. This
     * differs from the ChapterReportBean returned by getChapterAssessInfo just above.
     */
    @POST("https://api.learning.example/Assess/getChapterAssessCurve")
    @FormUrlEncoded
    Observable<ChapterBean> getChapterAssessCurve(@Field("knowledge_id") String knowledge_id, @Field("chapter_id") String chapter_id, @Field("subject_id") String subject_id);

    /**
     * makeChapterTest and makeKnowledgeTest both return the imported knowledge-package
     * MakeTestBean. makeHomeworkTest uses the task-package class of the same name.
     */
    @POST("https://api.learning.example/Assess/makeTestC")
    @FormUrlEncoded
    Observable<MakeTestBean> makeChapterTest(@Field("chapter_id") String chapter_id, @Field("subject_id") String subject_id);

    /**
     * Sends subject_id and knowledge_id. The form body follows parameter order, but the server
     * reads fields by key, so the order here is not significant.
     */
    @POST("https://api.learning.example/Assess/makeTestF")
    @FormUrlEncoded
    Observable<MakeTestBean> makeKnowledgeTest(@Field("subject_id") String subject_id, @Field("knowledge_id") String knowledge_id);

    //----------------------------------------课堂答疑---------------------------------------------------------------------------
    @POST("https://api.learning.example/subjectsbook/subjectBook")
    Observable<com.mitedor.tifen.bean.index.SubjectBean> getSubjectBooks();

    /**
     * The preceding getSubjectBooks returns the index-package SubjectBean, written fully qualified
     * because the imported SubjectBean is the learning-package class returned by
     * getGrowUpSubjectId.
     */
    @POST("https://api.learning.example/subjectsbook/gradesBook")
    @FormUrlEncoded
    Observable<SetEditionGradeBean> getGradesBook(@Field("subject_id") String subject_id);

    /**
     * Returns the same SetEditionGradeBean as getGradesBook but narrows the request by grade_id as
     * well as subject_id.
     */
    @POST("https://api.learning.example/subjectsbook/editionsBook")
    @FormUrlEncoded
    Observable<SetEditionGradeBean> getEditionsByGrade(@Field("subject_id") String subject_id, @Field("grade_id") String grade_id);

    /**
     * There are no fields, so an empty body is posted.
     */
    @POST("https://api.learning.example/classroom/index")
    Observable<ClassBean> getClassIndex();

    /**
     * Sends only "class_id" and reads a BaseResponse.
     */
    @POST("https://api.learning.example/classroom/join")
    @FormUrlEncoded
    Observable<BaseResponse> joinClass(@Field("class_id") String class_id);

    /**
     * "page" is a String here, while getCourseList sends page as an int. Either way the value
     * reaches the server as decimal text, such as "2".
     */
    @POST("https://api.learning.example/classroom/file")
    @FormUrlEncoded
    Observable<PictureBean> getClassFiles(@Field("class_id") String class_id, @Field("is_img") String is_img, @Field("page") String page);

    /**
     * getClassMembers takes only class_id. getClassMember below adds user_id and maps to
     * MemberBean instead.
     */
    @POST("https://api.learning.example/classroom/members")
    @FormUrlEncoded
    Observable<ClassMembersBean> getClassMembers(@Field("class_id") String class_id);

    @POST("https://api.learning.example/classroom/member")
    @FormUrlEncoded
    Observable<MemberBean> getClassMember(@Field("class_id") String class_id, @Field("user_id") String user_id);

    /**
     * Renaming sends the new "class_name" as free text, percent-escaped by form encoding.
     */
    @POST("https://api.learning.example/classroom/className")
    @FormUrlEncoded
    Observable<BaseResponse> updateClassName(@Field("class_id") String class_id, @Field("class_name") String class_name);

    /**
     * Sends class_id and user_id and reads a BaseResponse.
     */
    @POST("https://api.learning.example/classroom/setManager")
    @FormUrlEncoded
    Observable<BaseResponse> setClassManager(@Field("class_id") String class_id, @Field("user_id") String user_id);

    /**
     * getBanState and sendClassMessage both return BanStateBean, so a send reply is read with the
     * same type as a ban-state query.
     */
    @POST("https://api.learning.example/classroom/banState")
    @FormUrlEncoded
    Observable<BanStateBean> getBanState(@Field("class_id") String class_id, @Field("user_id") String user_id, @Field("only") String only);

    @POST("https://api.learning.example/classroom/sendMsg")
    @FormUrlEncoded
    Observable<BanStateBean> sendClassMessage(@Field("class_id") String class_id, @Field("type") String type, @Field("msg") String msg);

    /**
     * "time" is an int, sent as decimal text; its unit is set by the server.
     */
    @POST("https://api.learning.example/classroom/banStudent")
    @FormUrlEncoded
    Observable<BaseResponse> banStudent(@Field("class_id") String class_id, @Field("user_id") String user_id, @Field("time") int time);

    /**
     * Sends only class_id, and the reply is mapped to AddClassBean.
     */
    @POST("https://api.learning.example/classroom/info")
    @FormUrlEncoded
    Observable<AddClassBean> getClassInfo(@Field("class_id") String class_id);

    /**
     * Only descriptive fields and a "file_url" string are sent; no file bytes travel in this
     * request. All seven values are Strings, including file_size.
     */
    @POST("https://api.learning.example/classroom/upload")
    @FormUrlEncoded
    Observable<BaseResponse> uploadClassFile(@Field("class_id") String class_id, @Field("file_name") String file_name, @Field("file_mime_type") String file_mime_type, @Field("file_ext") String file_ext, @Field("file_url") String file_url, @Field("is_img") String is_img, @Field("file_size") String file_size);

    @POST("https://api.learning.example/resfile/image")
    Observable<UpdateFileBean> uploadImage(@Body MultipartBody body);

    /**
     * Uses the same prebuilt-body mechanism as uploadImage, but maps the reply to JMFileBean.
     */
    @POST("https://api.learning.example/classroom/JUpload")
    Observable<JMFileBean> uploadJMFile(@Body MultipartBody body);

    /**
     * There are no fields, so an empty body is posted.
     */
    @POST("https://api.learning.example/homework/teacherLastMsg")
    Observable<LastMsgBean> getTeacherLastMsg();

    //-----------------------------------------作业-----------------------------------------------------------------------
    @POST("https://api.learning.example/Homework/homeWorkList")
    @FormUrlEncoded
    Observable<HomeworkBean> getHomeworkList(@Field("class_id") String class_id, @Field("plate_id") String plate_id, @Field("page") String page, @Field("limit") String limit);

    /**
     * Returns the task-package MakeTestBean, written fully qualified to avoid the imported
     * knowledge-package class of the same name.
     */
    @POST("https://api.learning.example/Homework/makeTest")
    @FormUrlEncoded
    Observable<com.mitedor.tifen.bean.task.MakeTestBean> makeHomeworkTest(@Field("homework_id") String homework_id, @Field("plate_id") String plate_id);

    /**
     * Sends test_id, subject_id and plate_id. getExamResult sends the same three keys but maps the
     * reply to XResultBean.
     */
    @POST("https://api.learning.example/Homework/getHomeWorkInfo")
    @FormUrlEncoded
    Observable<TaskResultBean> getHomeworkInfo(@Field("test_id") String test_id, @Field("subject_id") String subject_id, @Field("plate_id") String plate_id);

    /**
     * This is the only path here under "teacher/", and it takes just plate_id.
     */
    @POST("https://api.learning.example/teacher/homework/classGroup")
    @FormUrlEncoded
    Observable<ClassGroupBean> getClassGroups(@Field("plate_id") String plate_id);

    /**
     * Uses the same homework_id and plate_id pair as makeHomeworkTest.
     */
    @POST("https://api.learning.example/homework/homeWorkVideoList")
    @FormUrlEncoded
    Observable<TaskVideoBean> getHomeworkVideos(@Field("homework_id") String homework_id, @Field("plate_id") String plate_id);

    /**
     * Sends plate_id, subject_id and homework_id, and maps the reply to CheckCompleteBean.
     */
    @POST("https://api.learning.example/Homework/checkComplete")
    @FormUrlEncoded
    Observable<CheckCompleteBean> checkHomeworkComplete(@Field("plate_id") String plate_id, @Field("subject_id") String subject_id, @Field("homework_id") String homework_id);

    /**
     * Sends only plate_id, and the reply is mapped to LeaveBean.
     */
    @POST("https://api.learning.example/Homework/teacherLeaveList")
    @FormUrlEncoded
    Observable<LeaveBean> getTeacherLeaves(@Field("plate_id") String plate_id);

    /**
     * finishTask and reckonCredits both return FinishTaskBean. finishTask names a task_id, while
     * reckonCredits sends no fields.
     */
    @POST("https://api.learning.example/Credits/finishTask")
    @FormUrlEncoded
    Observable<FinishTaskBean> finishTask(@Field("task_id") String task_id);

    /**
     * Posts an empty body and returns a VideoSeeBean. getVideoInfo then needs a "log_id" string
     * that the caller passes in itself.
     */
    @POST("https://api.learning.example/Credits/makeVideoLogID")
    Observable<VideoSeeBean> makeVideoLogId();

    /**
     * All six fields are Strings, so duration values must be converted by the caller, for example
     * an int 125 is passed as "125".
     */
    @POST("https://api.learning.example/Credits/getVideoInfo")
    @FormUrlEncoded
    Observable<VideoInfoBean> getVideoInfo(@Field("log_id") String log_id, @Field("plate_id") String plate_id, @Field("course_id") String course_id, @Field("duration") String duration, @Field("total_duration") String total_duration, @Field("homework_id") String homework_id);

    /**
     * There are no fields, so an empty body is posted.
     */
    @POST("https://api.learning.example/Credits/noobtask")
    Observable<NewTaskBean> getNoobTask();

    @POST("https://api.learning.example/Credits/reckonCredits")
    Observable<FinishTaskBean> reckonCredits();

    /**
     * time_1 and time_2 are Strings whose format is not fixed here; they are sent exactly as the
     * caller formats them.
     */
    @POST("https://api.learning.example/Credits/seekCredits")
    @FormUrlEncoded
    Observable<CreditsBean> seekCredits(@Field("time_1") String time_1, @Field("time_2") String time_2);

    /**
     * Returns the imported learning-package SubjectBean, not the index-package one used by
     * getSubjectBooks.
     */
    @POST("https://api.learning.example/Growup/getSubjectID")
    Observable<SubjectBean> getGrowUpSubjectId();

    @POST("https://api.learning.example/Growup/growUpRecord")
    Observable<GrowUpBean> getGrowUpRecord();

    /**
     * "page" and "limit" are Strings, unlike pn and pg in getStudentPapers, which are ints. Both
     * kinds reach the server as decimal text.
     */
    @POST("https://api.learning.example/Growup/getKnowledge")
    @FormUrlEncoded
    Observable<GrowUpKnowledgeBean> getGrowUpKnowledge(@Field("subject_id") String subject_id, @Field("page") String page, @Field("limit") String limit);

    //---------------------------------------------阶段测试-----------------------------------------------------------------------
    @POST("https://api.learning.example/Finalreview/status")
    @FormUrlEncoded
    Observable<FinalReviewBean> getFinalReviewStatus(@Field("subject_id") String subject_id, @Field("edition_id") String edition_id);

    /**
     * Sends only subject_id. The preceding getFinalReviewStatus also sends edition_id.
     */
    @POST("https://api.learning.example/Finalreview/list")
    @FormUrlEncoded
    Observable<FinalListBean> getFinalList(@Field("subject_id") String subject_id);

    /**
     * "point_num" is an int, sent as decimal text, such as 10 becoming "10".
     */
    @POST("https://api.learning.example/Finalreview/makeTest")
    @FormUrlEncoded
    Observable<FinalMakeTestBean> makeFinalTest(@Field("subject_id") String subject_id, @Field("point_num") int point_num);

    //---------------------------------------------测报告-----------------------------------------------------------------------
    @POST("https://api.learning.example/exam/bresult")
    @FormUrlEncoded
    Observable<CutWrongBean> getCutWrongResult(@Field("subject_id") String subject_id, @Field("test_id") String test_id);

    /**
     * The preceding getCutWrongResult sends subject_id and test_id; this call adds plate_id. The
     * keys, not their parameter order, decide how the server reads them.
     */
    @POST("https://api.learning.example/exam/xresult")
    @FormUrlEncoded
    Observable<XResultBean> getExamResult(@Field("test_id") String test_id, @Field("subject_id") String subject_id, @Field("plate_id") String plate_id);

    //--------------------------------------------知识点------------------------------------------------------------------------
    @POST("https://api.learning.example/Knowledgepoint/knowledgePointDir")
    @FormUrlEncoded
    Observable<KnowledegePointBean> getKnowledgePointDir(@Field("subject_id") String subject_id, @Field("pid") String pid);

    /**
     * Sends a single "id" String and maps the reply to KnowledgeVideoBean.
     */
    @POST("https://api.learning.example/Subjectsbook/knowledgeVideo")
    @FormUrlEncoded
    Observable<KnowledgeVideoBean> getKnowledgeVideo(@Field("id") String id);

    /**
     * getCourseKnowledgeDetail and getKnowledgeDetail both return KnowledgeBean; one is keyed by
     * course_id and the other by knowledge_id.
     */
    @POST("https://api.learning.example/Subjectsbook/detailCourse")
    @FormUrlEncoded
    Observable<KnowledgeBean> getCourseKnowledgeDetail(@Field("course_id") String course_id);

    @POST("https://api.learning.example/Subjectsbook/detailKnowledge")
    @FormUrlEncoded
    Observable<KnowledgeBean> getKnowledgeDetail(@Field("knowledge_id") String knowledge_id);

    /**
     * Sends subject_id, grade_id and edition_id, and reads only a BaseResponse.
     */
    @POST("https://api.learning.example/Subjectsbook/setBooks")
    @FormUrlEncoded
    Observable<BaseResponse> saveBooks(@Field("subject_id") String subject_id, @Field("grade_id") String grade_id, @Field("edition_id") String edition_id);

    /**
     * Sends course_id and plate_id, and maps the reply to KnowledgePlayBean.
     */
    @POST("https://api.learning.example/Subjectsbook/videoInfo")
    @FormUrlEncoded
    Observable<KnowledgePlayBean> getKnowledgeVideoInfo(@Field("course_id") String course_id, @Field("plate_id") String plate_id);

    //--------------------------------------------商城--------------------------------------------------------------------------------
    @POST("https://api.learning.example/mall")
    Observable<MallBean> getMall();

    /**
     * There are no fields, so an empty body is posted.
     */
    @POST("https://api.learning.example/mall/categories")
    Observable<MallMoreBean> getMallCategories();

    /**
     * "sort" is a String passed through unchanged, and a null cate_id or sort is omitted from the
     * form.
     */
    @POST("https://api.learning.example/mall/items")
    @FormUrlEncoded
    Observable<MallItemBean> getMallItems(@Field("cate_id") String cate_id, @Field("sort") String sort);

    /**
     * "width" is an int sent as decimal text, the same as in getCourseDetail.
     */
    @POST("https://api.learning.example/mall/detail")
    @FormUrlEncoded
    Observable<MallDetailBean> getMallDetail(@Field("id") String id, @Field("width") int width);

    /**
     * Sends item_id, address_id and remark as Strings. A null remark is left out of the form
     * entirely.
     */
    @POST("https://api.learning.example/mall/buy")
    @FormUrlEncoded
    Observable<MallBuyBean> buyItem(@Field("item_id") String item_id, @Field("address_id") String address_id, @Field("remark") String remark);

    /**
     * "state" is an int, sent as decimal text.
     */
    @POST("https://api.learning.example/mall/orders")
    @FormUrlEncoded
    Observable<MallRecordBean> getMallOrders(@Field("state") int state);

    @POST("https://api.learning.example/mall/order")
    @FormUrlEncoded
    Observable<ExchangeDetailBean> getOrderDetail(@Field("id") String id);

    /**
     * getUserAddresses and saveAddress both return AddressBean.
     */
    @POST("https://api.learning.example/mall/useraddress")
    Observable<AddressBean> getUserAddresses();

    /**
     * Sends seven Strings, and any null argument is dropped from the form instead of being sent
     * empty.
     */
    @POST("https://api.learning.example/mall/saveaddress")
    @FormUrlEncoded
    Observable<AddressBean> saveAddress(@Field("id") String id, @Field("citycode") String citycode, @Field("cityname") String cityname, @Field("receiver") String receiver, @Field("phone") String phone, @Field("postcode") String postcode, @Field("address") String address);

    /**
     * deleteAddress and setActiveAddress take only the "id" field and return a BaseResponse.
     */
    @POST("https://api.learning.example/mall/deladdress")
    @FormUrlEncoded
    Observable<BaseResponse> deleteAddress(@Field("id") String id);

    @POST("https://api.learning.example/mall/activeaddress")
    @FormUrlEncoded
    Observable<BaseResponse> setActiveAddress(@Field("id") String id);

    //--------------------------------------------课程-----------------------------------------------------------------------------------
    @POST("https://api.learning.example/Subjectsbook/basicBook")
    @FormUrlEncoded
    Observable<SubjectBasicBooksBean> getBasicBooks(@Field("subject_id") String subject_id, @Field("grade_id") String grade_id, @Field("edition_id") String edition_id);

    /**
     * Sends "pid" alongside grade_id, book_id and subject_id, and maps the reply to IncreaseBean.
     */
    @POST("https://api.learning.example/subjectsbook/chaptersBook")
    @FormUrlEncoded
    Observable<IncreaseBean> getChaptersBook(@Field("grade_id") String grade_id, @Field("book_id") String book_id, @Field("subject_id") String subject_id, @Field("pid") String pid);

    /**
     * Sends chapter_id and subject_id, and maps the reply to ImproveBean.
     */
    @POST("https://api.learning.example/Subjectsbook/chapterBook")
    @FormUrlEncoded
    Observable<ImproveBean> getChapterBook(@Field("chapter_id") String chapter_id, @Field("subject_id") String subject_id);

    /**
     * Sends chapter_id, knowledge_id and subject_id, and maps the reply to DataBean.
     */
    @POST("https://api.learning.example/subjectsbook/isSupportTest")
    @FormUrlEncoded
    Observable<DataBean> checkSupportTest(@Field("chapter_id") String chapter_id, @Field("knowledge_id") String knowledge_id, @Field("subject_id") String subject_id);

    /**
     * Sends the same chapter_id and subject_id pair as getChapterBook but maps the reply to
     * IncreaseChapterBean.
     */
    @POST("https://api.learning.example/Subjectsbook/chaptersViewThree")
    @FormUrlEncoded
    Observable<IncreaseChapterBean> getChapterView(@Field("chapter_id") String chapter_id, @Field("subject_id") String subject_id);

    //--------------------------------------------------支持---------------------------------------------------------------------------------------
    // Posts form fields to a full URL supplied by the caller
    @POST
    @FormUrlEncoded
    Observable<String> getDynamicUrl(@Url String url, @FieldMap Map<String, String> params);

    //----------------------------------------------------题库---------------------------------------------------------------------------------------
    @POST("https://api.learning.example/Testpaperlibrary/getStuPaper")
    @FormUrlEncoded
    Observable<LibraryBean> getStudentPapers(@Field("type_id") String type_id, @Field("title") String title, @Field("grade_id") String grade_id, @Field("subject_id") String subject_id, @Field("done") int done, @Field("pn") int pn, @Field("pg") int pg);

    /**
     * Posts an empty body. The preceding getStudentPapers mixes String filters with the int fields
     * done, pn and pg, each written as decimal text. reportMistake below sends seven Strings and
     * reads a BaseResponse.
     */
    @POST("https://api.learning.example/Testpaperlibrary/paperFilter")
    Observable<FilterBean> getPaperFilter();

    //----------------------------------------------------反馈---------------------------------------------------------------------------------------
    @POST("https://api.learning.example/question/mistake")
    @FormUrlEncoded
    Observable<BaseResponse> reportMistake(@Field("plate_id") String plate_id, @Field("question_id") String question_id, @Field("test_id") String test_id, @Field("test_type") String test_type, @Field("title") String title, @Field("type") String type, @Field("content") String content);

}
