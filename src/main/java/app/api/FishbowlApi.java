/*
 * Declares the backend's REST endpoints as a Retrofit service interface, so Retrofit can generate
 * an implementation whose methods turn their arguments into HTTP requests. Each method names a
 * verb and a path relative to the base URL of the Retrofit instance that creates it. @Path
 * arguments fill braced segments, @Query arguments are appended to the query string, @Body objects
 * are serialized by the registered converter, and @Part or @PartMap arguments form multipart
 * bodies. Every method returns an RxJava Observable, which sends its request when subscribed and
 * sends it again on each new subscription. The methods keep no shared state, and several of them
 * reach the same path with different bodies or extra query keys.
 */
package app.api;

import com.vallevia.fishbowl.model.AddMediaLinkBody;
import com.vallevia.fishbowl.model.AvailableResponse;
import com.vallevia.fishbowl.model.Badge;
import com.vallevia.fishbowl.model.BadgeTypeRequest;
import com.vallevia.fishbowl.model.BlockUserModel;
import com.vallevia.fishbowl.model.BlockUserRequest;
import com.vallevia.fishbowl.model.BowlAboutResponse;
import com.vallevia.fishbowl.model.BowlInformation;
import com.vallevia.fishbowl.model.network.bowls.bowlAdminSettings.BowlChangeDescriptionBody;
import com.vallevia.fishbowl.model.BowlLeaderDataResponse;
import com.vallevia.fishbowl.model.BowlsListResponse;
import com.vallevia.fishbowl.model.BranchModel;
import com.vallevia.fishbowl.model.CodeValidationBody;
import com.vallevia.fishbowl.model.CommentModel;
import com.vallevia.fishbowl.model.CompaniesResponse;
import com.vallevia.fishbowl.model.Company;
import com.vallevia.fishbowl.model.CompanyFollowState;
import com.vallevia.fishbowl.model.CompanyMention;
import com.vallevia.fishbowl.model.CompanySearchModel;
import com.vallevia.fishbowl.model.CompanySearchResponse;
import com.vallevia.fishbowl.model.ConsolidatedMetaResponse;
import com.vallevia.fishbowl.model.SelroVioCreateBody;
import com.vallevia.fishbowl.model.SelroVioModel;
import com.vallevia.fishbowl.model.CrowdGroup;
import com.vallevia.fishbowl.model.DiscoveryModulesResponse;
import com.vallevia.fishbowl.model.EducationRole;
import com.vallevia.fishbowl.model.EducationSubjectMatter;
import com.vallevia.fishbowl.model.EnabledBody;
import com.vallevia.fishbowl.model.FeedMetaResponse;
import com.vallevia.fishbowl.model.InviteContactBody;
import com.vallevia.fishbowl.model.InviteUserBody;
import com.vallevia.fishbowl.model.InvitedUserResponse;
import com.vallevia.fishbowl.model.JobImpressionBackendBody;
import com.vallevia.fishbowl.model.JobSearchRequestBody;
import com.vallevia.fishbowl.model.JobsDefaultState;
import com.vallevia.fishbowl.model.JobsLocation;
import com.vallevia.fishbowl.model.JoinModeBody;
import com.vallevia.fishbowl.model.JoinReasonBody;
import com.vallevia.fishbowl.model.JoinRoomBody;
import com.vallevia.fishbowl.model.JoinRoomResponse;
import com.vallevia.fishbowl.model.LinkResponse;
import com.vallevia.fishbowl.model.LnTokenBody;
import com.vallevia.fishbowl.model.LockState;
import com.vallevia.fishbowl.model.MediaLinkResponse;
import com.vallevia.fishbowl.model.MyPostsResponse;
import com.vallevia.fishbowl.model.NetworkingUsersModel;
import com.vallevia.fishbowl.model.Notification;
import com.vallevia.fishbowl.model.NotificationContent;
import com.vallevia.fishbowl.model.NpiResponse;
import com.vallevia.fishbowl.model.PartnerJob;
import com.vallevia.fishbowl.model.PartnerJobResponse;
import com.vallevia.fishbowl.model.PhoneValidateBody;
import com.vallevia.fishbowl.model.PinnedPostsRequest;
import com.vallevia.fishbowl.model.PollVoteBody;
import com.vallevia.fishbowl.model.PollVoteOptionResponse;
import com.vallevia.fishbowl.model.PostMetaResponse;
import com.vallevia.fishbowl.model.PostModel;
import com.vallevia.fishbowl.model.PostSign;
import com.vallevia.fishbowl.model.PreviewRequestBody;
import com.vallevia.fishbowl.model.PrivacyResponse;
import com.vallevia.fishbowl.model.ProfileImageResponse;
import com.vallevia.fishbowl.model.PushSettings;
import com.vallevia.fishbowl.model.PymkResponse;
import com.vallevia.fishbowl.model.ReportedContentResponse;
import com.vallevia.fishbowl.model.RequestCommentBody;
import com.vallevia.fishbowl.model.RequestPostBody;
import com.vallevia.fishbowl.model.RequestToJoinSettingsRequest;
import com.vallevia.fishbowl.model.RoomResponse;
import com.vallevia.fishbowl.model.SSOState;
import com.vallevia.fishbowl.model.ScheduledRoomMediaSource;
import com.vallevia.fishbowl.model.SearchBody;
import com.vallevia.fishbowl.model.SearchResponse;
import com.vallevia.fishbowl.model.ServerIntResponse;
import com.vallevia.fishbowl.model.ServerResponse;
import com.vallevia.fishbowl.model.SessionResponse;
import com.vallevia.fishbowl.model.State;
import com.vallevia.fishbowl.model.SweepstakesStateResponse;
import com.vallevia.fishbowl.model.TextResponse;
import com.vallevia.fishbowl.model.ThreadModel;
import com.vallevia.fishbowl.model.TopPostsModel;
import com.vallevia.fishbowl.model.TrackShareModel;
import com.vallevia.fishbowl.model.TrendingNews;
import com.vallevia.fishbowl.model.User;
import com.vallevia.fishbowl.model.UserExperienceRequest;
import com.vallevia.fishbowl.model.UserIdRequest;
import com.vallevia.fishbowl.model.UserLinkRequest;
import com.vallevia.fishbowl.model.UserThreadModel;
import com.vallevia.fishbowl.model.UserValidationModel;
import com.vallevia.fishbowl.model.ValidateRequest;
import com.vallevia.fishbowl.model.ValidateSuggestedPostResponse;
import com.vallevia.fishbowl.model.ViewHolderModel;
import com.vallevia.fishbowl.model.VotePollBody;
import com.vallevia.fishbowl.model.VoteRequest;
import com.vallevia.fishbowl.model.YearInReviewResponse;
import com.vallevia.fishbowl.model.chat.ChatPostModel;
import com.vallevia.fishbowl.model.chat.MessageData;
import com.vallevia.fishbowl.model.network.AnswerRequest;
import com.vallevia.fishbowl.model.network.BackendSignType;
import com.vallevia.fishbowl.model.network.Card;
import com.vallevia.fishbowl.model.network.CardContent;
import com.vallevia.fishbowl.model.network.ChangeTitleBody;
import com.vallevia.fishbowl.model.network.ChangeTitleResponse;
import com.vallevia.fishbowl.model.network.ConvoTopRoomsResponse;
import com.vallevia.fishbowl.model.network.CreateSessionBody;
import com.vallevia.fishbowl.model.network.DiscoveryDismissSuggestionBody;
import com.vallevia.fishbowl.model.network.EmailLoginBody;
import com.vallevia.fishbowl.model.network.HasNewPostsBody;
import com.vallevia.fishbowl.model.network.JobDetailsRequestBody;
import com.vallevia.fishbowl.model.network.LinkedInReviewBody;
import com.vallevia.fishbowl.model.network.LocationSearchResponse;
import com.vallevia.fishbowl.model.network.LoginUserResponse;
import com.vallevia.fishbowl.model.network.MarkTutorialOptionRequestBody;
import com.vallevia.fishbowl.model.network.MultipleChoiceAnswerResponse;
import com.vallevia.fishbowl.model.network.MyCommentsResponse;
import com.vallevia.fishbowl.model.network.NewPostsResponse;
import com.vallevia.fishbowl.model.network.NotificationsCountResponse;
import com.vallevia.fishbowl.model.network.PostShareUrlResponse;
import com.vallevia.fishbowl.model.network.ReportBody;
import com.vallevia.fishbowl.model.network.RoomInsightsResponse;
import com.vallevia.fishbowl.model.network.RoomListenersResponse;
import com.vallevia.fishbowl.model.network.SeniorListenersResponse;
import com.vallevia.fishbowl.model.network.SignTypeRequestBody;
import com.vallevia.fishbowl.model.network.TrackJobRequestBody;
import com.vallevia.fishbowl.model.network.UpdateCompanyBody;
import com.vallevia.fishbowl.model.network.UpdateProfileBody;
import com.vallevia.fishbowl.model.network.UserPointsResponse;
import com.vallevia.fishbowl.model.network.ValidateUserRequestBody;
import com.vallevia.fishbowl.model.network.ValidateUserResponse;
import com.vallevia.fishbowl.model.network.authorization.MobileNumberBody;
import com.vallevia.fishbowl.model.network.authorization.MobileNumberVerificationResponse;
import com.vallevia.fishbowl.model.network.authorization.ValidateUserPropertiesBody;
import com.vallevia.fishbowl.model.network.authorization.VerificationBody;
import com.vallevia.fishbowl.model.network.authorization.createUser.CreateUserBody;
import com.vallevia.fishbowl.model.network.bowls.BackendBowl;
import com.vallevia.fishbowl.model.network.bowls.bowl.backendBowlPostsResponse.LinkMetaData;
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlPossibleImageResponse;
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.BowlType;
import com.vallevia.fishbowl.model.network.bowls.bowlCreation.CreateBowlBody;
import com.vallevia.fishbowl.model.network.bowls.bowlExploreInvites.GetBowlByJoinCodeBody;
import com.vallevia.fishbowl.model.network.bowls.bowlExploreInvites.JoinBowlByCodeBody;
import com.vallevia.fishbowl.model.network.bowls.bowlInviteCode.GetBowlInviteCodeResponse;
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.GetJoinLinkResponse;
import com.vallevia.fishbowl.model.network.bowls.draveTraLink.JoinBowlByLinkBody;
import com.vallevia.fishbowl.model.network.bowls.bowlPushSettings.DisabledPushTypes;
import com.vallevia.fishbowl.model.network.contacts.BackendContactForInvites;
import com.vallevia.fishbowl.model.network.contacts.BackendContactsBodyForInvites;
import com.vallevia.fishbowl.model.network.contacts.ContactsUploadRequestBody;

import retrofit2.Response;

import education.Degree;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * An implementation comes from Retrofit.create. A method's annotations are parsed into a request
 * template when that method is first used, so an invalid combination shows up then rather than
 * when the project is built. With the RxJava call adapter, a method typed Observable<T> reports a
 * non-2xx status to onError as an HttpException. A method typed Observable<Response<...>> emits
 * the Response for any status and fails only on I/O problems, so its callers must check
 * isSuccessful() themselves.
 */
public interface FishbowlApi {

    // User
    @GET("user/availableDivisions")
    Observable<List<String>> getAvailableDivisions();


    /**
     * The subtype is a primitive int, so it is sent on every call: for searchTerm "ac" and subtype
     * 2 the query is q=ac&subtype=2. A null searchTerm leaves q out entirely, because Retrofit
     * skips null query values.
     */
    @GET("companies/searchAutocomplete")
    Observable<ArrayList<String>> searchCompanyAutocomplete(@Query("q") String searchTerm, @Query("subtype") int subtype);

    /**
     * Posts a ValidateUserRequestBody. loginUser, reactivateUserProvider, linkUserProvider and
     * getPeopleYouMayKnowSso send the same body type to their own paths, so one built body can be
     * passed to any of them.
     */
    @POST("user/providers/validate")
    Observable<ValidateUserResponse> validateProvider(@Body ValidateUserRequestBody body);

    /**
     * Sends an EmailLoginBody rather than the ValidateUserRequestBody of the neighbouring provider
     * calls, and gets back a generic ServerResponse instead of a user or login result.
     */
    @POST("user/providers/auth")
    Observable<ServerResponse> authenticateProvider(@Body EmailLoginBody body);

    /**
     * Returns LoginUserResponse, the same result type as registerUser and both reactivate methods,
     * so one handler type can process login, registration and reactivation results.
     */
    @POST("user/login")
    Observable<LoginUserResponse> loginUser(@Body ValidateUserRequestBody body);

    /**
     * Posts a MobileNumberBody and receives only a ServerResponse. The code check goes through
     * validateMessageCode, which posts a VerificationBody under the same user/validation prefix.
     */
    @POST("user/validation/sendValidationMessage")
    Observable<ServerResponse> sendValidationMessage(@Body MobileNumberBody body);

    /**
     * Shares the user/providers/reactivate path with reactivateProvider. The two differ only in
     * body type, ValidateUserRequestBody here and ValidateRequest there, and both yield
     * LoginUserResponse.
     */
    @POST("user/providers/reactivate")
    Observable<LoginUserResponse> reactivateUserProvider(@Body ValidateUserRequestBody body);

    @POST("user/register")
    Observable<LoginUserResponse> registerUser(@Body CreateUserBody body);

    /**
     * A non-2xx answer reaches the subscriber through onError as an HttpException, not as a
     * ServerResponse value, because the return type is not wrapped in Response.
     */
    @POST("user/validateProperties")
    Observable<ServerResponse> validateUserProperties(@Body ValidateUserPropertiesBody body);


    /**
     * The {query} argument becomes one percent-encoded path segment, and the fixed sort=byDate
     * stays in the URL. For query "x", start 40 and count 20 the request is GET
     * activities/x?sort=byDate&start=40&count=20, the third page of twenty.
     */
    @GET("activities/{query}?sort=byDate")
    Observable<MyPostsResponse> getActivities(@Path("query") String query, @Query("start") int start, @Query("count") int count);

    /**
     * Pages by start offset and count like the other activity lists, but carries no fixed sort
     * key.
     */
    @GET("activities/votes")
    Observable<MyPostsResponse> getVotedActivities(@Query("start") int start, @Query("count") int count);

    /**
     * Keeps the start/count paging and the fixed byDate sort of getActivities, but parses a
     * MyCommentsResponse instead of MyPostsResponse.
     */
    @GET("activities/comments?sort=byDate")
    Observable<MyCommentsResponse> getActivityComments(@Query("start") int start, @Query("count") int count);

    /**
     * Returns MyPostsResponse, so bookmarks share the response type of getActivities and
     * getVotedActivities.
     */
    @GET("activities/bookmarks")
    Observable<MyPostsResponse> getBookmarks(@Query("start") int start, @Query("count") int count);


    /**
     * Declared with Response<Void>, so no body is parsed and the subscriber gets the raw Response
     * for every status; success must be read from isSuccessful() or code().
     */
    @POST("user/trackTutorialEnd")
    Observable<Response<Void>> trackTutorialEnd();


    /**
     * Fetches push state for all bowls in one call. Per-bowl changes go through
     * updateBowlPushState, which posts and returns DisabledPushTypes.
     */
    @GET("user/bowlsPushState")
    Observable<List<BackendBowl>> getBowlsPushState();

    /**
     * Posts the same UserValidationModel type that addUserEmail and setPrimaryEmail take, so one
     * model can be built once and reused across those calls.
     */
    @POST("user/emails/requestValidationCode")
    Observable<ServerResponse> requestEmailValidationCode(@Body UserValidationModel validationModel);

    /**
     * Returns the whole User rather than a status, as deleteUserEmail and setPrimaryEmail also do,
     * so the caller can replace its copy of the user from the response.
     */
    @POST("user/emails")
    Observable<User> addUserEmail(@Body UserValidationModel email);

    /**
     * A DELETE with no body. The address travels as the email query value, which Retrofit
     * percent-encodes before sending.
     */
    @DELETE("user/emails")
    Observable<User> deleteUserEmail(@Query("email") String email);

    @POST("user/emails/setPrimary")
    Observable<User> setPrimaryEmail(@Body UserValidationModel email);


    @Multipart
    @POST("user/uploadProfileBackgroundImage")
    Observable<ProfileImageResponse> uploadProfileBackgroundImage(@Part MultipartBody.Part img);


    /**
     * Posts an UpdateCompanyBody and answers with the updated User rather than a status.
     */
    @POST("user/changeCompany")
    Observable<User> changeCompany(@Body UpdateCompanyBody updateCompanyBody);

    /**
     * Performs the same unnamed-part upload as uploadProfileBackgroundImage, to a different path;
     * both return ProfileImageResponse.
     */
    @Multipart
    @POST("user/uploadProfileImage")
    Observable<ProfileImageResponse> uploadProfileImage(@Part MultipartBody.Part img);

    /**
     * Returns ServerResponse, while removeProfileBackgroundImage returns ProfileImageResponse, so
     * the two removals are handled with different result types.
     */
    @POST("user/removeProfileImage")
    Observable<ServerResponse> removeProfileImage();

    @POST("user/removeProfileBackgroundImage")
    Observable<ProfileImageResponse> removeProfileBackgroundImage();

    /**
     * Posts an LnTokenBody and returns ProfileImageResponse, the same type the image upload
     * methods yield.
     */
    @POST("user/setLnProfileImageAsDefault")
    Observable<ProfileImageResponse> setLinkedInProfileImageAsDefault(@Body LnTokenBody lnTokenBody);

    /**
     * Shares the user/update path with updateUserLink. This one sends UpdateProfileBody and the
     * other sends UserLinkRequest; both yield the User.
     */
    @POST("user/update")
    Observable<User> updateProfile(@Body UpdateProfileBody updateProfileBody);

    @POST("user/requestLnReview")
    Observable<ServerResponse> requestLinkedInReview(@Body LinkedInReviewBody linkedInReviewBody);

    @POST("user/trackEmailConfirmationPopupShown")
    Observable<ServerResponse> trackEmailConfirmationPopupShown();

    /**
     * Uses the same user/update path as updateProfile, but sends only a UserLinkRequest body.
     */
    @POST("user/update")
    Observable<User> updateUserLink(@Body UserLinkRequest body);

    /**
     * POST on user/excludeFromSearch. removeSearchExclusion sends DELETE to the same path, and
     * both return PrivacyResponse, so the verb alone selects adding or removing.
     */
    @POST("user/excludeFromSearch")
    Observable<PrivacyResponse> addSearchExclusion();

    @POST("user/confirmTermsOfUseForLegacyUser")
    Observable<ServerResponse> confirmLegacyTermsOfUse();

    /**
     * Typed Response<Void>, so a failed deactivation arrives as a non-successful response that the
     * caller must inspect, not as an error.
     */
    @POST("user/deactivateProfile")
    Observable<Response<Void>> deactivateProfile();

    @POST("user/confirmTermsOfUse")
    Observable<ServerResponse> confirmTermsOfUse();

    /**
     * Takes no parameters and parses the count into NotificationsCountResponse; the full list
     * comes from getNotifications.
     */
    @GET("user/notifications/count")
    Observable<NotificationsCountResponse> getNotificationsCount();


    /**
     * Posts PushSettings and returns the User, so the caller sees the stored subscription state in
     * the user object.
     */
    @POST("user/updatePushSubscriptionStatus")
    Observable<User> updatePushSubscriptionStatus(@Body PushSettings pushSettings);

    /**
     * The DELETE counterpart of addSearchExclusion on the identical path.
     */
    @DELETE("user/excludeFromSearch")
    Observable<PrivacyResponse> removeSearchExclusion();

    /**
     * Returns an SSOState parsed from oauth/state for the provider name sent as ssoProvider; a
     * null name leaves the key out.
     */
    @GET("oauth/state")
    Observable<SSOState> getOAuthToken(@Query("ssoProvider") String ssoProvider);

    /**
     * Posts a PhoneValidateBody and returns the updated User.
     */
    @POST("user/phone")
    Observable<User> updatePhone(@Body PhoneValidateBody phoneValidateBody);

    /**
     * Posts a CreateSessionBody and parses the result into SessionResponse.
     */
    @POST("user/newSession")
    Observable<SessionResponse> createSession(@Body CreateSessionBody body);

    /**
     * Posts a VerificationBody, the same type getPeopleYouMayKnow posts to
     * company/peopleYouMayKnow, and returns MobileNumberVerificationResponse.
     */
    @POST("user/validation/validateMessageCode")
    Observable<MobileNumberVerificationResponse> validateMessageCode(@Body VerificationBody verificationBody);

    /**
     * Uploads the address book as a ContactsUploadRequestBody; updateAddressBook posts the same
     * body type to user/addressBookUpdate. Both use Response<Void>, so a rejected upload shows up
     * as a non-successful response rather than an error.
     */
    @POST("user/addressBook")
    Observable<Response<Void>> uploadAddressBook(@Body ContactsUploadRequestBody contactsUploadRequest);

    @POST("user/trackRulesPopupShown")
    Observable<ServerResponse> trackRulesPopupShown();

    /**
     * Reads the account's LockState with a plain GET and no parameters.
     */
    @GET("user/lockState")
    Observable<LockState> getLockState();


    /**
     * Same path as reactivateUserProvider, but with a ValidateRequest body.
     */
    @POST("user/providers/reactivate")
    Observable<LoginUserResponse> reactivateProvider(@Body ValidateRequest requestModel);

    /**
     * Posts the provider's ValidateUserRequestBody and returns the updated User.
     */
    @POST("user/providers/link")
    Observable<User> linkUserProvider(@Body ValidateUserRequestBody body);


    @POST("user/addressBookUpdate")
    Observable<Response<Void>> updateAddressBook(@Body ContactsUploadRequestBody contactsUploadRequest);


    /**
     * The three education calls and the three experience calls all post UserExperienceRequest and
     * return User; only the path chooses add, edit or remove.
     */
    @POST("user/educationRecords/edit")
    Observable<User> editEducationRecord(@Body UserExperienceRequest experienceRequest);

    @POST("user/educationRecords/add")
    Observable<User> addEducationRecord(@Body UserExperienceRequest experienceRequest);

    @POST("user/educationRecords/remove")
    Observable<User> removeEducationRecord(@Body UserExperienceRequest experienceRequest);

    @POST("user/experienceRecords/editPosition")
    Observable<User> editExperiencePosition(@Body UserExperienceRequest experienceRequest);

    @POST("user/experienceRecords/addPosition")
    Observable<User> addExperiencePosition(@Body UserExperienceRequest experienceRequest);

    @POST("user/experienceRecords/removePosition")
    Observable<User> removeExperiencePosition(@Body UserExperienceRequest experienceRequest);

    @POST("user/trackCompanyBowlTutorialShown")
    Observable<ServerResponse> trackCompanyBowlTutorialShown();

    /**
     * Posts a MarkTutorialOptionRequestBody that identifies the checklist item; the answer is a
     * plain ServerResponse.
     */
    @POST("user/checklist/markAsSeen")
    Observable<ServerResponse> markChecklistItemSeen(@Body MarkTutorialOptionRequestBody markTutorialOptionRequestBody);

    /**
     * Posts a ChangeTitleBody and parses the answer into ChangeTitleResponse, not into a User.
     */
    @POST("user/changeTitle")
    Observable<ChangeTitleResponse> changeTitle(@Body ChangeTitleBody body);


    // Contacts

    @POST("invite/getEmailInviteData")
    Observable<TextResponse> getEmailInviteData(@Body InviteContactBody body);


    /**
     * Posts the same InviteContactBody as the email variant above it and returns TextResponse;
     * only the path picks SMS over email.
     */
    @POST("invite/getSMSInviteData")
    Observable<TextResponse> getSmsInviteData(@Body InviteContactBody body);


    /**
     * The bowl id fills {id}, while the user being approved travels in the UserIdRequest body,
     * which dismissJoinRequest also uses.
     */
    @POST("bowl/{id}/approveJoinRequest")
    Observable<ServerResponse> approveJoinRequest(@Path("id") String bowlId, @Body UserIdRequest requestModel);

    @POST("bowl/{id}/dismissJoinRequest")
    Observable<ServerResponse> dismissJoinRequest(@Path("id") String bowlId, @Body UserIdRequest requestModel);

    /**
     * Acts on every pending request of the bowl at once, so the path carries the only input, with
     * no body.
     */
    @POST("bowl/{id}/dismissAllJoinRequests")
    Observable<ServerResponse> dismissAllJoinRequests(@Path("id") String bowlId);

    /**
     * The bulk approve counterpart of dismissAllJoinRequests, also taking only the bowl id.
     */
    @POST("bowl/{id}/approveAllJoinRequests")
    Observable<ServerResponse> approveAllJoinRequests(@Path("id") String bowlId);

    /**
     * Pages pending requests with start and count. sort is a String, so a null sort is left out of
     * the query.
     */
    @GET("bowl/{id}/incomingJoinRequests")
    Observable<List<User>> getIncomingJoinRequests(@Path("id") String bowlId, @Query("start") int start,
                                            @Query("count") int count, @Query("sort") String sort);

    // BOWLS

    @GET("bowl/{bowlId}/about")
    Observable<BowlAboutResponse> getBowlAbout(@Path("bowlId") String bowlId);

    /**
     * Returns the User, while followBowl and joinBowl return BackendBowl.
     */
    @POST("bowl/{bowlId}/leave")
    Observable<User> leaveBowl(@Path("bowlId") String bowlId);

    @POST("bowl/{bowlId}/follow")
    Observable<BackendBowl> followBowl(@Path("bowlId") String bowlId);

    /**
     * Posts a JoinReasonBody. requestJoinBowlWithMedia sends to the same path as multipart, and
     * updateJoinRequestReason reuses JoinReasonBody at its own path.
     */
    @POST("bowl/{id}/requestJoin")
    Observable<ServerResponse> requestToJoinBowl(@Path("id") String id, @Body JoinReasonBody requestModel);

    /**
     * The post id fills {bowlPostId}; a DELETE with no body that answers with ServerResponse.
     */
    @DELETE("post/{bowlPostId}")
    Observable<ServerResponse> deletePost(@Path("bowlPostId") String bowlPostId);

    /**
     * Sends a SignTypeRequestBody with the like, while dislikePost has no body. Both are
     * Response<Void> and report status only.
     */
    @POST("post/{postId}/like")
    Observable<Response<Void>> likePost(@Path("postId") String postId, @Body SignTypeRequestBody signTypeRequestBody);

    @POST("post/{postId}/dislike")
    Observable<Response<Void>> dislikePost(@Path("postId") String postId);

    /**
     * Shares invite/sendInvites with sendInvitesFromContacts, which posts
     * BackendContactsBodyForInvites and returns Response<Void> instead of ServerResponse.
     */
    @POST("invite/sendInvites")
    Observable<ServerResponse> sendInvites(@Body InviteUserBody inviteUserBody);

    /**
     * The bowl id fills {bowlId}, and the new status goes in an EnabledBody.
     */
    @POST("bowl/{bowlId}/networkingStatus")
    Observable<ServerResponse> updateNetworkingStatus(@Path("bowlId") String id, @Body EnabledBody status);

    /**
     * Subscribe and unsubscribe are separate POST paths with no body, not one toggle.
     */
    @POST("post/{postId}/subscribe")
    Observable<ServerResponse> subscribeToPost(@Path("postId") String postId);

    @POST("post/{postId}/unsubscribe")
    Observable<ServerResponse> unsubscribeFromPost(@Path("postId") String postId);

    /**
     * The first argument fills the {postId} segment whatever its Java name, and the contacts to
     * share with go in the body.
     */
    @POST("post/{postId}/share")
    Observable<Response<Void>> sharePost(@Path("postId") String bowlId, @Body BackendContactsBodyForInvites contactsBody);

    /**
     * Adding and removing bookmarks use sibling POST paths without a body; both return
     * ServerResponse.
     */
    @POST("post/{postId}/addToBookmarks")
    Observable<ServerResponse> addPostToBookmarks(@Path("postId") String postId);

    @POST("post/{postId}/removeFromBookmarks")
    Observable<ServerResponse> removePostFromBookmarks(@Path("postId") String postId);

    /**
     * Combines a path id with an unnamed multipart image part and returns the updated BackendBowl.
     */
    @Multipart
    @POST("bowl/{bowlId}/uploadImage")
    Observable<BackendBowl> uploadBowlImage(@Path("bowlId") String bowlId, @Part MultipartBody.Part img);

    /**
     * Posts a CreateBowlBody and returns the created BackendBowl.
     */
    @POST("bowl")
    Observable<BackendBowl> createBowl(@Body CreateBowlBody requestModel);

    /**
     * The text is sent under the key query; a null name omits it.
     */
    @GET("bowls/searchSimilar")
    Observable<BowlsListResponse> searchSimilarBowls(@Query("query") String name);

    /**
     * All four values are query parameters. The two booleans are primitives and are sent on every
     * call as true or false, while a null query or mode is omitted. searchBowlsInCrowd adds
     * crowdId on the same path.
     */
    @GET("bowl/search")
    Observable<ArrayList<BackendBowl>> searchBowls(@Query("query") String query,
                                            @Query("includeCurrentBowls") boolean includeCurrentBowls,
                                            @Query("mode") String type,
                                            @Query("addVerifiedCompanyBowls") boolean addVerifiedCompanyBowls);

    /**
     * Identical to searchBowls except for the extra crowdId key; a null crowdId makes the request
     * the same as searchBowls.
     */
    @GET("bowl/search")
    Observable<ArrayList<BackendBowl>> searchBowlsInCrowd(@Query("query") String query,
                                                   @Query("includeCurrentBowls") boolean includeCurrentBowls,
                                                   @Query("mode") String type,
                                                   @Query("addVerifiedCompanyBowls") boolean addVerifiedCompanyBowls,
                                                   @Query("crowdId") String crowdId);

    /**
     * The Java parameters offset and pageSize are sent under the keys start and count. For offset
     * 30 and pageSize 15 the server is asked for items 30 through 44.
     */
    @GET("bowl/{bowlId}/networkingUsersWithThingsInCommon")
    Observable<ArrayList<User>> getNetworkingUsersWithCommonThings(@Path("bowlId") String bowlId, @Query("type") String type,
                                                            @Query("start") int offset,
                                                            @Query("count") int pageSize);


    /**
     * Count comes before start in this signature, unlike most paging methods here, so the first
     * ten prompts are requested with (id, 10, 0).
     */
    @GET("feed/{bowlId}/prompts")
    Observable<ArrayList<PostModel>> getFeedPrompts(@Path("bowlId") String bowlId, @Query("count") int count, @Query("start") int start);

    /**
     * The search text goes out as search, and offset and pageSize go out as start and count.
     */
    @GET("bowl/searchBowlImage")
    Observable<List<BowlPossibleImageResponse>> searchBowlImages(@Query("search") String query, @Query("start") int offset, @Query("count") int pageSize);

    /**
     * Parses availability into AvailableResponse, so a taken name is a normal value, not an error.
     */
    @GET("bowl/nameAvailable")
    Observable<AvailableResponse> checkBowlNameAvailable(@Query("name") String name);

    /**
     * Posts one bowl's DisabledPushTypes and receives a DisabledPushTypes back, so the response
     * can replace the local copy.
     */
    @POST("bowl/{bowlId}/pushState")
    Observable<DisabledPushTypes> updateBowlPushState(@Path("bowlId") String bowlId, @Body DisabledPushTypes disabledPushTypes);

    /**
     * Typed Response<Void>: the change reports only an HTTP status.
     */
    @POST("bowl/{bowlId}/changeRequestToJoinSettings")
    Observable<Response<Void>> changeRequestToJoinSettings(@Path("bowlId") String bowlId,
                                                @Body RequestToJoinSettingsRequest settingsRequest);

    /**
     * Uses the same BackendContactsBodyForInvites as sharePost and sendInvitesFromContacts.
     */
    @POST("bowl/{bowlId}/invite")
    Observable<Response<Void>> inviteToBowl(@Path("bowlId") String bowlId, @Body BackendContactsBodyForInvites contactsBody);

    // END BOWLS


    // COMPANIES


    @GET("companies")
    Observable<List<Company>> getCompanies(@Query("start") int start, @Query("count") int count,
                                    @Query("search") String search);

    /**
     * Returns the full Company from the profile path; getCompanyIcon returns the same type.
     */
    @GET("companies/{companyId}/profile")
    Observable<Company> getCompanyProfile(@Path("companyId") String companyId);

    /**
     * followUser and unfollowUser sit under users/{id}, not under companies, and carry no body.
     */
    @POST("users/{id}/follow")
    Observable<ServerResponse> followUser(@Path("id") String id);

    @POST("users/{id}/unfollow")
    Observable<ServerResponse> unfollowUser(@Path("id") String id);

    /**
     * Combines a path id with search, start and count queries; start and count are primitives and
     * are sent on every call.
     */
    @GET("companies/{companyId}/search")
    Observable<CompanySearchResponse> searchCompany(@Path("companyId") String companyId, @Query("search") String search, @Query("start") int start, @Query("count") int count);

    /**
     * Follow state is posted as a CompanyFollowState body. getFollowedCompanies reads back
     * companies with the fixed follow=true&jobAlerts=false filter.
     */
    @POST("companies/{companyId}/followState")
    Observable<ServerResponse> updateCompanyFollowState(@Path("companyId") String companyId, @Body CompanyFollowState companyFollowState);

    /**
     * Takes no parameters and yields the domains as plain strings.
     */
    @GET("company/allowedEmailDomains")
    Observable<List<String>> getAllowedEmailDomains();

    /**
     * Posts a VerificationBody; the SSO variant getPeopleYouMayKnowSso posts a
     * ValidateUserRequestBody instead.
     */
    @POST("company/peopleYouMayKnow")
    Observable<PymkResponse> getPeopleYouMayKnow(@Body VerificationBody verificationBody);

    /**
     * Both filters are fixed in the path string, so this method can't request another follow or
     * alert combination.
     */
    @GET("activities/followedCompanies?follow=true&jobAlerts=false")
    Observable<CompaniesResponse> getFollowedCompanies();

    /**
     * category is a String query, so passing null leaves category out of the URL.
     */
    @GET("companies/{companyId}/posts")
    Observable<ArrayList<PostModel>> getCompanyPosts(@Path("companyId") String companyId,
                                              @Query("start") int start,
                                              @Query("count") int count,
                                              @Query("category") String category);

    /**
     * Pinned, recommended and people-you-may-know lists for a company need only the company id in
     * the path.
     */
    @GET("companies/{companyId}/pinnedPosts")
    Observable<ArrayList<PostModel>> getCompanyPinnedPosts(@Path("companyId") String companyId);

    @GET("companies/{companyId}/recommendedPosts")
    Observable<ArrayList<PostModel>> getRecommendedCompanyPosts(@Path("companyId") String companyId);

    /**
     * Returns the same PymkResponse type as the POST-based getPeopleYouMayKnow.
     */
    @GET("companies/{companyId}/pymk")
    Observable<PymkResponse> getCompanyPeopleYouMayKnow(@Path("companyId") String companyId);

    /**
     * searchCompanies and searchSchools share the CompanySearchModel result type despite different
     * paths.
     */
    @GET("experience/companies/search")
    Observable<List<CompanySearchModel>> searchCompanies(@Query("q") String searchTerm);

    @GET("education/school/search")
    Observable<List<CompanySearchModel>> searchSchools(@Query("q") String searchTerm);

    /**
     * Returns SearchResponse items, not CompanySearchModel like the company and school searches.
     */
    @GET("education/fields/search")
    Observable<List<SearchResponse>> searchEducationFields(@Query("q") String searchTerm);

    /**
     * Fetches the full role list with no search term.
     */
    @GET("education/roles")
    Observable<List<EducationRole>> getEducationRoles();

    /**
     * Parses results into Degree objects from the education package rather than the model package.
     */
    @GET("education/degreeType/search")
    Observable<ArrayList<Degree>> searchDegreeTypes(@Query("q") String searchTerm);

    /**
     * The subject search also takes a type key; a null type is left out.
     */
    @GET("education/subject/search")
    Observable<ArrayList<EducationSubjectMatter>> searchEducationSubjects(@Query("type") String type, @Query("q") String searchTerm);

    /**
     * Shares the EducationSubjectMatter result type with searchEducationSubjects but takes no type
     * key.
     */
    @GET("education/doctorate/search")
    Observable<ArrayList<EducationSubjectMatter>> searchDoctorates(@Query("q") String searchTerm);


    /**
     * Returns a full Company object from the icon path, the same type getCompanyProfile returns.
     */
    @GET("companies/{companyId}/icon")
    Observable<Company> getCompanyIcon(@Path("companyId") String companyId);

    /**
     * The search term goes out as q, and results are CompanyMention items.
     */
    @GET("mentions/searchCompany")
    Observable<List<CompanyMention>> searchCompanyMentions(@Query("q") String searchTerm);
    // END COMPANIES


    @GET("searchsuggest/typeahead")
    Observable<List<String>> getTypeaheadSuggestions(@Query("input") String searchTerm,
                                              @Query("source") String source,
                                              @Query("version") String version);

    /**
     * The feed id fills {feedId}, and the badge type goes in a BadgeTypeRequest body.
     */
    @POST("feed/{feedId}/trackBadgeTutorialEnd")
    Observable<ServerResponse> trackBadgeTutorialEnd(@Path("feedId") String feedId, @Body BadgeTypeRequest badge);

    /**
     * Same path as getUserProfileWithContacts, but without the populateMutualContacts key.
     */
    @GET("users/{userId}/profile")
    Observable<User> getUserProfile(@Path("userId") String userId);

    /**
     * The flag is a primitive boolean, so false is sent explicitly rather than omitted; the
     * request with false therefore still differs in URL from getUserProfile.
     */
    @GET("users/{userId}/profile")
    Observable<User> getUserProfileWithContacts(@Path("userId") String userId, @Query("populateMutualContacts") boolean populateMutualContacts);

    /**
     * The link and the code come from separate GET paths with different response types.
     */
    @GET("bowl/{bowlId}/inviteLink")
    Observable<GetJoinLinkResponse> getBowlInviteLink(@Path("bowlId") String bowlId);

    @GET("bowl/{bowlId}/inviteCode")
    Observable<GetBowlInviteCodeResponse> getBowlInviteCode(@Path("bowlId") String bowlId);

    /**
     * Joining by code posts a JoinBowlByCodeBody and returns the joined BackendBowl;
     * getBowlByJoinCode looks up the bowl with a separate body type.
     */
    @POST("bowl/joinByCode")
    Observable<BackendBowl> joinBowlByCode(@Body JoinBowlByCodeBody joinBowlByCodeBody);

    @POST("bowl/getBowlByJoinCode")
    Observable<BackendBowl> getBowlByJoinCode(@Body GetBowlByJoinCodeBody getBowlByJoinCodeBody);

    /**
     * Needs both the bowl id in the path and a JoinBowlByLinkBody.
     */
    @POST("bowl/{bowlId}/joinToBowlByLink")
    Observable<BackendBowl> joinBowlByLink(@Path("bowlId") String bowlId, @Body JoinBowlByLinkBody joinBowlByLinkBody);

    /**
     * Posts a JoinModeBody to bowl/{id}/changeJoinMode.
     */
    @POST("bowl/{id}/changeJoinMode")
    Observable<ServerResponse> changeDraveTraMode(@Path("id") String bowlId, @Body JoinModeBody joinModeBody);

    /**
     * Cancels with only the bowl id and no body.
     */
    @POST("bowl/{id}/cancelJoinRequest")
    Observable<ServerResponse> cancelJoinRequest(@Path("id") String bowlId);

    /**
     * Reuses the JoinReasonBody of requestToJoinBowl at a separate path.
     */
    @POST("bowl/{id}/updateJoinRequestReason")
    Observable<ServerResponse> updateJoinRequestReason(@Path("id") String bowlId, @Body JoinReasonBody requestModel);

    /**
     * Joins without a body and returns the BackendBowl, unlike leaveBowl which returns the User.
     */
    @POST("bowl/{bowlId}/join")
    Observable<BackendBowl> joinBowl(@Path("bowlId") String bowlId);

    /**
     * The parameter named bowlId fills {feedId}.
     */
    @GET("feed/{feedId}/rooms")
    Observable<ArrayList<SelroVioModel>> getFeedRooms(@Path("feedId") String bowlId);

    /**
     * Posts a SelroVioCreateBody to the collection path rooms; getRooms uses GET on the same path.
     */
    @POST("rooms")
    Observable<SelroVioModel> createRoom(@Body SelroVioCreateBody body);

    /**
     * The singular path room/{roomId} serves both this DELETE and the GET in getRoom.
     */
    @DELETE("room/{roomId}")
    Observable<ServerResponse> deleteRoom(@Path("roomId") String roomId);

    @GET("room/{roomId}")
    Observable<SelroVioModel> getRoom(@Path("roomId") String roomId);

    /**
     * Posts a JoinRoomBody and parses the answer into JoinRoomResponse rather than SelroVioModel.
     */
    @POST("room/{roomId}/join")
    Observable<JoinRoomResponse> joinRoom(@Path("roomId") String roomId, @Body JoinRoomBody joinRoomBody);

    @GET("room/{roomId}/media")
    Observable<MediaLinkResponse> getRoomMedia(@Path("roomId") String roomId);

    /**
     * A GET on room/{roomId}/seniorListeners that returns SeniorListenersResponse.
     */
    @GET("room/{roomId}/seniorListeners")
    Observable<SeniorListenersResponse> getSeniorListeners(@Path("roomId") String roomId);

    /**
     * Identifies the media to remove by type and url query values on a DELETE. The url is
     * percent-encoded into the query, so a full link with its own ? and & stays one value.
     */
    @DELETE("room/{roomId}/media")
    Observable<ServerResponse> removeRoomMedia(@Path("roomId") String roomId,
                                        @Query("type") int type,
                                        @Query("url") String url);

    /**
     * Uploads one unnamed image part and returns the room's media list as ScheduledRoomMediaSource
     * items.
     */
    @Multipart
    @POST("room/{roomId}/media/images")
    Observable<ArrayList<ScheduledRoomMediaSource>> uploadRoomMediaImages(@Path("roomId") String roomId, @Part MultipartBody.Part img);

    /**
     * Adds links from an AddMediaLinkBody and returns the same ScheduledRoomMediaSource list type
     * as the image upload.
     */
    @POST("room/{roomId}/media/links")
    Observable<ArrayList<ScheduledRoomMediaSource>> addMediaLinks(@Path("roomId") String roomId, @Body AddMediaLinkBody body);

    /**
     * The Java names startIndex and type map to start and listMode. listMode is an int, so a mode
     * is sent on every call.
     */
    @GET("room/{roomId}/participants")
    Observable<RoomListenersResponse> getRoomParticipants(@Path("roomId") String id,
                                                   @Query("start") int startIndex,
                                                   @Query("count") int count,
                                                   @Query("listMode") int type);

    /**
     * The first argument, whatever its name, is the room id in {roomId}; the invited users travel
     * as UserIdRequest. sendListenInvites returns Response<Void> instead of ServerResponse.
     */
    @POST("room/{roomId}/speakInvites")
    Observable<ServerResponse> sendSpeakInvites(@Path("roomId") String bowlId, @Body UserIdRequest requestModel);

    @POST("room/{roomId}/listenInvites")
    Observable<Response<Void>> sendListenInvites(@Path("roomId") String bowlId, @Body UserIdRequest requestModel);

    /**
     * Uses the same UserIdRequest body as the speak and listen invites.
     */
    @POST("room/{roomId}/moderatorInvites")
    Observable<ServerResponse> inviteModerators(@Path("roomId") String roomId, @Body UserIdRequest requestModel);

    /**
     * Both ids are path segments: for room r1 and user u7 the request is DELETE
     * room/r1/participants/u7.
     */
    @DELETE("room/{roomId}/participants/{userId}")
    Observable<ServerResponse> removeParticipant(@Path("roomId") String id, @Path("userId") String participantId);

    /**
     * Uses POST with no body and returns a LinkResponse.
     */
    @POST("room/{roomId}/shareUrl")
    Observable<LinkResponse> getRoomShareUrl(@Path("roomId") String id);

    @POST("room/{id}/recordingListeners")
    Observable<ServerResponse> requestRecordingListeners(@Path("id") String id);


    /**
     * Returns the updated SelroVioModel, while requestListen reports status only.
     */
    @POST("room/{roomId}/speakRequest")
    Observable<SelroVioModel> requestToSpeak(@Path("roomId") String roomId);

    @POST("room/{roomId}/listenRequest")
    Observable<Response<Void>> requestListen(@Path("roomId") String roomId);

    /**
     * Addresses one participant through two path segments, like removeParticipant, but with POST.
     */
    @POST("room/{roomId}/participants/{userId}/muteRequest")
    Observable<ServerResponse> requestMuteParticipant(@Path("roomId") String id, @Path("userId") String participantId);

    /**
     * POST creates and the following DELETE removes the subscription on the same path.
     */
    @POST("room/{roomId}/subscription")
    Observable<ServerResponse> createRoomSubscription(@Path("roomId") String roomId);

    @DELETE("room/{roomId}/subscription")
    Observable<ServerResponse> deleteRoomSubscription(@Path("roomId") String roomId);

    /**
     * Typed Response<Void>, so only the status comes back.
     */
    @POST("room/{roomId}/notInterested")
    Observable<Response<Void>> markRoomNotInterested(@Path("roomId") String roomId);

    /**
     * Parses the room's insights into RoomInsightsResponse.
     */
    @GET("room/{roomId}/insights")
    Observable<RoomInsightsResponse> getRoomInsights(@Path("roomId") String roomId);




    /**
     * Count comes first and start third in this signature. For count 20, lists "x", start 40 and a
     * null topic, the query holds count, lists and start but no topic.
     */
    @GET("rooms")
    Observable<RoomResponse> getRooms(@Query("count") int count, @Query("lists") String lists, @Query("start") int start, @Query("topic") String topic);

    @GET("rooms/top")
    Observable<ConvoTopRoomsResponse> getTopRooms();

    /**
     * Posts a PreviewRequestBody and receives LinkMetaData for the link.
     */
    @POST("link/getPreview")
    Observable<LinkMetaData> getLinkPreview(@Body PreviewRequestBody body);

    /**
     * The relative path url is resolved against the base URL, and both the target url and
     * branch_key are sent as query values.
     */
    @GET("url")
    Observable<BranchModel> getBranchUrl(@Query("url") String url, @Query("branch_key") String branchKey);

    /**
     * The destination type is the only input; a null type sends no key.
     */
    @GET("invite/link")
    Observable<GetJoinLinkResponse> getInviteLink(@Query("shareDestinationType") String type);

    /**
     * Pages invited users by start and count.
     */
    @GET("invites/list")
    Observable<ArrayList<InvitedUserResponse>> getInvitesList(@Query("start") int startIndex, @Query("count") int count);

    @GET("invites/sweepstakesStats")
    Observable<SweepstakesStateResponse> getSweepstakesStats();

    // END BOWLS


    // Posts

    @POST("posts/trackMultipleShares")
    Observable<Response<Void>> trackMultipleShares(@Body TrackShareModel shareModels);

    /**
     * companyPost is a boxed Boolean, so null omits it while true or false is sent. start and
     * count are primitives and always present.
     */
    @GET("post/{postId}/comments")
    Observable<ArrayList<CommentModel>> getPostComments(@Path("postId") String postId,
                                                 @Query("sort") String sort,
                                                 @Query("companyPost") Boolean companyPost,
                                                 @Query("direction") String direction,
                                                 @Query("start") int startIndex,
                                                 @Query("count") int count);

    /**
     * Same path as getPostComments, but keyed by timestamp and direction; a null timeStamp leaves
     * timestamp out of the query.
     */
    @GET("post/{postId}/comments")
    Observable<ArrayList<CommentModel>> getPostCommentsSince(@Path("postId") String postId,
                                                      @Query("timestamp") Long timeStamp,
                                                      @Query("direction") String direction);

    /**
     * highlightType is a boxed Integer, so null omits that query value.
     */
    @GET("post/{postId}/highlightedComments")
    Observable<List<CommentModel>> getHighlightedComments(@Path("postId") String postId, @Query("higlightType") Integer highlightType);

    /**
     * Returns a PostSign; getCommentUserData returns the same type for comments.
     */
    @GET("post/{postId}/userData")
    Observable<PostSign> getPostUserData(@Path("postId") String postId);

    /**
     * The Java parameter named postId fills {commentId}. timestamp is a primitive long, so it is
     * sent on every call, 0 included.
     */
    @GET("comment/{commentId}/replies")
    Observable<List<CommentModel>> getCommentReplies(@Path("commentId") String postId,
                                              @Query("count") int count,
                                              @Query("direction") String direction,
                                              @Query("timestamp") long timestamp);

    @GET("comment/{commentId}/userData")
    Observable<PostSign> getCommentUserData(@Path("commentId") String commentId);

    /**
     * likeComment sends a SignTypeRequestBody and dislikeComment sends none, mirroring the post
     * methods.
     */
    @POST("comment/{comment_id}/like")
    Observable<Response<Void>> likeComment(@Path("comment_id") String commentId, @Body SignTypeRequestBody body);

    @POST("comment/{comment_id}/dislike")
    Observable<Response<Void>> dislikeComment(@Path("comment_id") String commentId);

    /**
     * Generic form of likePost and likeComment: the first path segment is chosen at run time, so
     * typePost "post" with id "p1" yields POST post/p1/like, the same request likePost builds.
     * Each value fills exactly one segment, because Retrofit percent-encodes a slash inside a path
     * value.
     */
    @POST("{type_request}/{comment_id}/like")
    Observable<Response<Void>> likeItem(@Path("type_request") String typePost,
                             @Path("comment_id") String postId,
                             @Body SignTypeRequestBody body);

    /**
     * Bodyless counterpart of likeItem with the same two-segment template.
     */
    @POST("{type_request}/{comment_id}/dislike")
    Observable<Response<Void>> dislikeItem(@Path("type_request") String typePost,
                                @Path("comment_id") String commentId);

    /**
     * Builds the report path from both arguments: type "comment" and id "c9" give POST
     * comment/c9/report with the ReportBody.
     */
    @POST("{reportType}/{itemId}/report")
    Observable<Response<Void>> reportItem(@Path("reportType") String type,
                               @Path("itemId") String itemId,
                               @Body ReportBody status);

    /**
     * Fetches one report by id into ReportedContentResponse.
     */
    @GET("report/{reportId}")
    Observable<ReportedContentResponse> getReport(@Path("reportId") String reportId);

    @GET("{shareType}/{modelId}/preview")
    Observable<PreviewRequestBody> getSharePreview(@Path("shareType") @NotNull String shareType,
                                            @Path("modelId") @NotNull String modelId);

    /**
     * Templated like reportItem: {content} picks the item kind and {id} the item.
     */
    @POST("{content}/{id}/blockCreator")
    Observable<ServerResponse> blockCreator(@Path("content") String type, @Path("id") String id);

    /**
     * The bowl id is in the path while the BlockUserRequest body names the target. blockUserByPost
     * reaches a sibling path with the same body type.
     */
    @POST("bowl/{bowlId}/blockUserByComment")
    Observable<Response<Void>> blockUserByComment(@Path("bowlId") String bowlId, @Body BlockUserRequest blockUserRequest);

    @POST("bowl/{bowlId}/blockUserByPost")
    Observable<Response<Void>> blockUserByPost(@Path("bowlId") String bowlId, @Body BlockUserRequest blockUserRequest);

    /**
     * shareSourceType is an int and is always sent; the post variant below also sends
     * shareDestinationType, which this one lacks.
     */
    @GET("comment/{commentId}/shareUrl")
    Observable<PostShareUrlResponse> getCommentShareUrl(@Path("commentId") String commentId,
                                                 @Query("shareSourceId") String sourceId,
                                                 @Query("shareSourceType") int sourceType);

    /**
     * Adds shareDestinationType to the keys of getCommentShareUrl; a null type omits it.
     */
    @GET("post/{postId}/shareUrl")
    Observable<PostShareUrlResponse> getPostShareUrl(@Path("postId") String postId,
                                              @Query("shareSourceId") String sourceId,
                                              @Query("shareSourceType") int sourceType,
                                              @Query("shareDestinationType") String type);


    /**
     * includeFeatured is a byte written into the query by its decimal value, so 1 is sent as
     * showFeaturedPost=1. The argument named filter goes out as category.
     */
    @GET("feed/{feedId}/posts")
    Observable<TopPostsModel> getFeedPosts(@Path("feedId") String bowlId, @Query("start") int startIndex,
                                    @Query("count") int count,
                                    @Query("sort") String sort,
                                    @Query("category") String filter, @Query("showFeaturedPost") byte includeFeatured);

    /**
     * The Boolean named includeSystem is sent under the key skipSystemMessages, so passing true
     * requests skipSystemMessages=true; null omits the key.
     */
    @GET("feed/consolidated/posts")
    Observable<TopPostsModel> getConsolidatedPosts(@Query("start") int startIndex,
                                            @Query("count") int count,
                                            @Query("sort") String sort,
                                            @Query("skipSystemMessages") Boolean includeSystem);

    /**
     * Takes no parameters and returns the carousel entries as PostModel items.
     */
    @GET("feed/consolidated/badgesCarousel")
    Observable<ArrayList<PostModel>> getBadgesCarousel();

    @GET("feed/consolidated/meta")
    Observable<ConsolidatedMetaResponse> getConsolidatedMeta();

    /**
     * Per-feed counterpart of getConsolidatedMeta, with its own response type.
     */
    @GET("feed/{feedId}/meta")
    Observable<FeedMetaResponse> getFeedMeta(@Path("feedId") String id);

    @GET("threads")
    Observable<List<UserThreadModel>> getThreads();

    /**
     * Reads one thread; getThreads returns the full list of the same UserThreadModel type.
     */
    @GET("thread/{threadId}")
    Observable<UserThreadModel> getThread(@Path("threadId") String threadId);

    /**
     * Takes no paging or time parameters.
     */
    @GET("thread/{threadId}/messages")
    Observable<List<ChatPostModel>> getThreadMessages(@Path("threadId") String threadId);

    /**
     * This uses the same messages path as getThreadMessages and adds startTimestamp, so only
     * messages after that time are requested.
     */
    @GET("thread/{threadId}/messages")
    Observable<List<ChatPostModel>> getThreadMessagesSince(@Path("threadId") String threadId,
                                                    @Query("startTimestamp") long startTimestamp);

    /**
     * Posts a MessageData and returns the created ChatPostModel, the same type as the entries of
     * getThreadMessages.
     */
    @POST("thread/{threadId}/message")
    Observable<ChatPostModel> sendThreadMessage(@Path("threadId") String threadId, @Body MessageData text);

    /**
     * Posts a ThreadModel, the type createThread also posts, and returns UserThreadModel like
     * acceptThread.
     */
    @POST("thread/wave")
    Observable<UserThreadModel> waveThread(@Body ThreadModel thread);

    @POST("thread/{threadId}/accept")
    Observable<UserThreadModel> acceptThread(@Path("threadId") String threadId);

    /**
     * Reject, cancel, restore, archive and leave each take only the thread id and return
     * ServerResponse.
     */
    @POST("thread/{threadId}/reject")
    Observable<ServerResponse> rejectThread(@Path("threadId") String threadId);

    @POST("thread/{threadId}/cancel")
    Observable<ServerResponse> cancelThread(@Path("threadId") String threadId);

    @POST("thread/{threadId}/restore")
    Observable<ServerResponse> restoreThread(@Path("threadId") String threadId);

    @POST("thread/{threadId}/archive")
    Observable<ServerResponse> archiveThread(@Path("threadId") String threadId);

    @POST("thread/{threadId}/leave")
    Observable<ServerResponse> leaveThread(@Path("threadId") String threadId);

    /**
     * The only thread action with a body; the BlockUserModel names whom to block.
     */
    @POST("thread/{threadId}/blockUser")
    Observable<ServerResponse> blockThreadUser(@Path("threadId") String threadId, @Body BlockUserModel blockUserModel);

    @POST("thread")
    Observable<UserThreadModel> createThread(@Body ThreadModel threadModel);
    // END Posts


    // Vote

    @POST("post/{postId}/answerOption")
    Observable<PollVoteOptionResponse> answerPollOption(@Path("postId") String postId, @Body PollVoteBody pollVoteBody);

    /**
     * Posts a VoteRequest and parses a ServerIntResponse instead of a poll result.
     */
    @POST("prompt/{promptId}/vote")
    Observable<ServerIntResponse> votePrompt(@Path("promptId") String promptId, @Body VoteRequest voteRequest);

    // END Vote


    @GET("{feedType}/{feedId}/pinnedPostsList")
    Observable<ArrayList<PostModel>> getPinnedPosts(@Path("feedType") String feedType, @Path("feedId") String feedId,
                                             @Query("start") int start,
                                             @Query("count") int count);

    /**
     * The per-feed form takes the feed id in the path; checkConsolidatedNewPosts posts the same
     * HasNewPostsBody without one.
     */
    @POST("feed/{feedId}/hasNewPosts")
    Observable<NewPostsResponse> checkNewFeedPosts(@Path("feedId") String id, @Body HasNewPostsBody body);

    @POST("feed/consolidated/hasNewPosts")
    Observable<NewPostsResponse> checkConsolidatedNewPosts(@Body HasNewPostsBody body);

    /**
     * Pin and unpin post the same PinnedPostsRequest to sibling paths of one feed.
     */
    @POST("feed/{feedId}/pinPost")
    Observable<ServerResponse> pinPost(@Path("feedId") String feedId, @Body PinnedPostsRequest pinnedPostRequest);

    @POST("feed/{feedId}/unpinPost")
    Observable<ServerResponse> unpinPost(@Path("feedId") String feedId, @Body PinnedPostsRequest pinnedPostRequest);

    /**
     * The parameter named feedId fills the {bowlId} segment.
     */
    @POST("feed/{bowlId}/removeHistoricalPinnedPost")
    Observable<Response<Void>> removeHistoricalPinnedPost(@Path("bowlId") String feedId, @Body PinnedPostsRequest pinnedPostRequest);


    // Users

    @GET("titles/search")
    Observable<List<String>> searchTitles(@Query("q") String searchTerm);

    /**
     * A null crowdId leaves the key out.
     */
    @GET("titles/predefined")
    Observable<List<String>> getPredefinedTitles(@Query("crowdId") String crowdId);

    @GET("location/search")
    Observable<ArrayList<LocationSearchResponse>> searchLocations(@Query("q") String searchTerm);

    /**
     * includeSelf=true is fixed in the path string, so every search sends it.
     */
    @GET("user/search?includeSelf=true")
    Observable<ArrayList<User>> searchUsers(@Query("q") String searchTerm);

    /**
     * The parameter named type is sent under the key search.
     */
    @GET("user/followers")
    Observable<ArrayList<User>> getFollowers(@Query("search") String type, @Query("start") int start, @Query("count") int count);

    /**
     * Same keys as getFollowers, plus the user id in the path.
     */
    @GET("users/{id}/followingProfiles")
    Observable<ArrayList<User>> getFollowingProfiles(@Path("id") String id, @Query("search") String type, @Query("start") int start, @Query("count") int count);

    @GET("users/{userId}/mutualContacts")
    Observable<List<User>> getMutualContacts(@Path("userId") String id, @Query("start") int start, @Query("count") int count);

    /**
     * Blocks by user id alone, without a body.
     */
    @POST("users/{id}/block")
    Observable<ServerResponse> blockUser(@Path("id") String id);

    @GET("usersWithThingsInCommon")
    Observable<ArrayList<User>> getUsersWithCommonThings(@Query("type") String type, @Query("start") int start, @Query("count") int count);

    /**
     * Posts a ValidateUserRequestBody; the non-SSO getPeopleYouMayKnow posts a VerificationBody.
     */
    @POST("company/peopleYouMayKnowSSO")
    Observable<PymkResponse> getPeopleYouMayKnowSso(@Body ValidateUserRequestBody validationBody);

    /**
     * Both code and state are query values.
     */
    @GET("sso/facebookKeyExchange")
    Observable<CodeValidationBody> exchangeFacebookKey(@Query("code") String code, @Query("state") String state);

    /**
     * startIndex and limit page the results, and activeContacts is a primitive boolean sent on
     * every call.
     */
    @GET("contacts/findUsersInAddressBook")
    Observable<List<BackendContactForInvites>> findUsersInAddressBook(@Query("start") int startIndex,
                                                               @Query("limit") int limit,
                                                               @Query("search") String query,
                                                               @Query("activeContacts") boolean displayConnectedOnly);

    /**
     * Pages by start and limit like findUsersInAddressBook, but without the activeContacts key.
     */
    @GET("contacts/findCoworkers")
    Observable<List<BackendContactForInvites>> getCoworkers(@Query("start") int startIndex,
                                                     @Query("limit") int limit,
                                                     @Query("search") String query);

    /**
     * Same four keys as findUsersInAddressBook on a different path.
     */
    @GET("contacts/findSuggestedCoworkers")
    Observable<List<BackendContactForInvites>> getSuggestedCoworkers(@Query("start") int startIndex,
                                                              @Query("limit") int limit,
                                                              @Query("search") String query,
                                                              @Query("activeContacts") boolean displayConnectedOnly);

    /**
     * Shares the invite/sendInvites path with sendInvites but posts BackendContactsBodyForInvites
     * and reports status only.
     */
    @POST("invite/sendInvites")
    Observable<Response<Void>> sendInvitesFromContacts(@Body BackendContactsBodyForInvites body);

    // END Users

    // Crowds
    @GET("crowds/listWithBowls")
    Observable<ArrayList<BackendBowl>> getCrowdsWithBowls();

    /**
     * A GET on crowd with no parameters that returns CrowdGroup items.
     */
    @GET("crowd")
    Observable<List<CrowdGroup>> getCrowds();

    // END Crowds


    // Bowl creation
    @GET("bowl/types")
    Observable<List<BowlType>> getBowlTypes();

    /**
     * Two overloads share this path and differ only in body type. A bare null argument would not
     * compile, because Java could not choose between them.
     */
    @POST("bowl/{bowlId}/changeDescription")
    Observable<BackendBowl> changeBowlDescription(@Path("bowlId") String bowlId, @Body BowlInformation body);

    @POST("bowl/{bowlId}/changeDescription")
    Observable<BackendBowl> changeBowlDescription(@Path("bowlId") String bowlId, @Body BowlChangeDescriptionBody body);

    /**
     * Reuses BowlInformation, the body type of the first changeBowlDescription overload.
     */
    @POST("bowl/{bowlId}/changeName")
    Observable<BackendBowl> changeBowlName(@Path("bowlId") String bowlId, @Body BowlInformation body);

    @GET("bowl/{bowlId}/networkingBanner")
    Observable<ArrayList<NetworkingUsersModel>> getNetworkingBanner(@Path("bowlId") String bowlId);

    /**
     * Consolidated counterpart of getNetworkingBanner, without a bowl id.
     */
    @GET("bowl/consolidated/networkingBanner")
    Observable<ArrayList<NetworkingUsersModel>> getConsolidatedNetworkingBanner();

    // Jobs

    @GET("partnerJobs/defaultState")
    Observable<JobsDefaultState> getJobsDefaultState();

    /**
     * The search text goes out as query.
     */
    @GET("partnerJobs/searchLocation")
    Observable<List<JobsLocation>> searchPartnerJobLocations(@Query("query") String searchQuery);

    /**
     * Search criteria travel in a JobSearchRequestBody POST rather than in query values.
     */
    @POST("partnerJobs/search")
    Observable<PartnerJobResponse> searchPartnerJobs(@Body JobSearchRequestBody jobSearchRequestBody);

    @POST("partnerJobs/fetchJob")
    Observable<PartnerJob> fetchPartnerJob(@Body JobDetailsRequestBody jobDetailsRequestBody);

    /**
     * Impression and open tracking both return Response<Void>, so they report status only.
     */
    @POST("partnerJobs/trackImpressions")
    Observable<Response<Void>> trackJobImpressions(@Body JobImpressionBackendBody body);

    @POST("partnerJobs/trackOpen")
    Observable<Response<Void>> trackJobOpen(@Body TrackJobRequestBody body);
    // END Jobs






    @POST("post")
    Observable<PostModel> createPost(@Body RequestPostBody requestPostBody);

    /**
     * Posts a full RequestPostBody, the same type createPost uses, and returns the edited
     * PostModel.
     */
    @POST("post/{postId}/edit")
    Observable<PostModel> editPost(@Path("postId") String postId, @Body RequestPostBody body);

    @GET("post/{postId}")
    Observable<PostModel> getPost(@Path("postId") String postId);

    /**
     * Returns PostMetaResponse, separate from the PostModel of getPost.
     */
    @GET("post/{postId}/meta")
    Observable<PostMetaResponse> getPostMeta(@Path("postId") String postId);

    /**
     * Posts a RequestCommentBody; editComment reuses that type.
     */
    @POST("comment")
    Observable<CommentModel> createComment(@Body RequestCommentBody requestCommentBody);


    @POST("comment/{commentId}/edit")
    Observable<CommentModel> editComment(@Path("commentId") String commentId, @Body RequestCommentBody requestCommentBody);

    @GET("comment/{commentId}")
    Observable<CommentModel> getComment(@Path("commentId") String commentId);

    /**
     * Returns a ViewHolderModel rather than a status.
     */
    @DELETE("comment/{bowlCommentId}")
    Observable<ViewHolderModel> deleteComment(@Path("bowlCommentId")String bowlCommentId);

    /**
     * Multipart form of createPost on the same post path. The media part is unnamed, so it must
     * carry its own name, and each map entry becomes a part named by its key. A null media part is
     * left out, so the map alone can be sent.
     */
    @Multipart
    @POST("post")
    Observable<PostModel> createPostWithMedia(@Part MultipartBody.Part media, @PartMap Map<String, RequestBody> body);

    /**
     * Multipart counterpart of editPost with the same part rules as createPostWithMedia.
     */
    @Multipart
    @POST("post/{postId}/edit")
    Observable<PostModel> editPostWithMedia(@Path("postId") String postId, @Part MultipartBody.Part media, @PartMap Map<String, RequestBody> body);

    /**
     * Multipart counterpart of createComment on the comment path.
     */
    @Multipart
    @POST("comment")
    Observable<CommentModel> createCommentWithMedia(@Part MultipartBody.Part media, @PartMap Map<String, RequestBody> body);

    /**
     * Multipart counterpart of editComment.
     */
    @Multipart
    @POST("comment/{commentId}/edit")
    Observable<CommentModel> editCommentWithMedia(@Path("commentId") String commentId, @Part MultipartBody.Part media, @PartMap Map<String, RequestBody> body);

    /**
     * Multipart counterpart of requestToJoinBowl on the same bowl/{id}/requestJoin path.
     */
    @Multipart
    @POST("bowl/{id}/requestJoin")
    Observable<ServerResponse> requestJoinBowlWithMedia(@Path("id") String id, @Part MultipartBody.Part media, @PartMap Map<String, RequestBody> body);

    // Profiles

    @GET("user/companyMentions")
    Observable<ArrayList<PostModel>> getCompanyMentions(@Query("start") int startIndex, @Query("count") int count);


    /**
     * A null crowdId or division is left out of the query.
     */
    @GET("users/props/specialities")
    Observable<ArrayList<String>> getSpecialities(@Query("q") String searchTerm,
                                           @Query("crowdId") String crowdId,
                                           @Query("division") String division);

    // END Profiles


    // Dynamic Updates

    @GET("cards/{cardId}")
    Observable<Card> getCard(@Path("cardId") String cardId);

    /**
     * Posts a VotePollBody and returns the card's CardContent.
     */
    @POST("cards/{cardId}/vote")
    Observable<CardContent> voteOnCard(@Path("cardId") String cardId, @Body VotePollBody votePollBody);

    /**
     * Typed Response<Void>, so only the status comes back.
     */
    @POST("cards/{cardId}/trackOpen")
    Observable<Response<Void>> trackCardOpen(@Path("cardId") String cardId);

    /** The in-app link that an internal deep link of a feed card stands for. */
    @GET("deeplink/resolve")
    Observable<String> resolveDeeplink(@Query("link") String deeplink);

    /**
     * The card data id fills {cardDataId}.
     */
    @GET("suggestedQuestionCard/{cardDataId}/validatePosting")
    Observable<ValidateSuggestedPostResponse> validateSuggestedPosting(@Path("cardDataId") String id);



    @GET("user/notifications")
    Observable<List<Notification>> getNotifications();

    @GET("user/yearInReview")
    Observable<YearInReviewResponse> getYearInReview();

    @GET("notifications/{notificationId}/content")
    Observable<NotificationContent> getNotificationContent(@Path("notificationId") @NotNull String id);

    //END DynamicUpdates


    @GET("search/comment")
    Observable<MyCommentsResponse> searchComments(@Query("search") String query, @Query("paginationKey") String paginationKey);

    /**
     * Search criteria travel in a SearchBody; searchFeedWithComments posts the same body for one
     * feed.
     */
    @POST("search/crowdContent")
    Observable<MyPostsResponse> searchCrowdContent(@Body SearchBody searchBody);


    @POST("feed/{feedId}/searchWithComments")
    Observable<MyPostsResponse> searchFeedWithComments(@Path("feedId") String feedId, @Body SearchBody searchBody);

    /**
     * Pages by a paginationKey string rather than numeric offsets; a null key is omitted.
     */
    @GET("search/post")
    Observable<MyPostsResponse> searchPosts(@Query("search") String query, @Query("paginationKey") String paginationKey);

    /**
     * moduleNames is one String, so several module types must already be joined into it by the
     * caller. The filter is an int sent as timeFilterType.
     */
    @GET("discovery/combinedModules")
    Observable<DiscoveryModulesResponse> getCombinedDiscoveryModules(@Query("moduleTypes") String moduleNames, @Query("timeFilterType") int filter);

    /**
     * getDiscoveryBowls and getDiscoverySection both fill discovery/{...}; only getDiscoveryBowls
     * adds timeFilterType.
     */
    @GET("discovery/{discoveryType}")
    Observable<List<BackendBowl>> getDiscoveryBowls(@Path("discoveryType") String type, @Query("start") int start,
                                             @Query("count") int count,
                                             @Query("timeFilterType") int filter);

    @GET("discovery/{sectionName}")
    Observable<List<BackendBowl>> getDiscoverySection(@Path("sectionName") @NotNull String sectionName, @Query("start") int start,
                                               @Query("count") int count);

    @GET("news/{news_id}")
    Observable<TrendingNews> getNews(@Path("news_id") String id);

    /**
     * Sends the start and count arguments under the keys skip and limit: start 50 and count 25
     * give skip=50&limit=25.
     */
    @GET("bowl/list")
    Observable<ArrayList<BackendBowl>> getBowlList(@Query("skip") int start,
                                            @Query("limit") int count,
                                            @Query("mode") String mode,
                                            @Query("crowdId") String crowdId);

    /**
     * The extended flag is a primitive boolean and is always sent.
     */
    @GET("bowl/suggested")
    Observable<ArrayList<BackendBowl>> getGarbeFen(@Query("extended") boolean extended,
                                                  @Query("mode") String mode);


    @GET("user/currentFeeds")
    Observable<ArrayList<BackendBowl>> getCurrentFeeds();

    /**
     * addNetworkingImages is a primitive boolean, so false is sent explicitly.
     */
    @GET("feed/{feedId}")
    Observable<BackendBowl> getFeed(@Path("feedId") String feedId, @Query("addNetworkingImages") boolean shouldAddNetworkingImages);

    /**
     * The argument named start is sent under the key page.
     */
    @GET("discovery/suggestedPosts")
    Observable<List<PostModel>> getSuggestedPosts(@Query("page") int start, @Query("count") int count);

    @GET("feed/{bowlId}/leaderDataPoints")
    Observable<BowlLeaderDataResponse> getBowlLeaderData(@Path("bowlId") String bowlId);

    @GET("user/currentBowls/removeSuggestions")
    Observable<ArrayList<BackendBowl>> getRemovedBowlSuggestions();

    @GET("users/{userId}/mutualFeeds")
    Observable<List<BackendBowl>> getMutualFeeds(@Path("userId") String userId);

    /**
     * Reads points for the user id in {userId}.
     */
    @GET("users/{userId}/points")
    Observable<UserPointsResponse> getUserPoints(@Path("userId") String userId);

    /**
     * Select and deselect post the same Badge body to sibling paths.
     */
    @POST("feed/{feedId}/selectActiveBadge")
    Observable<ServerResponse> selectActiveBadge(@Path("feedId") @NotNull String bowlId, @Body Badge badge);

    @POST("feed/{feedId}/deselectActiveBadge")
    Observable<ServerResponse> deselectActiveBadge(@Path("feedId") @NotNull String bowlId, @Body Badge badge);

    @GET("post/{postId}/userSignType")
    Observable<BackendSignType> getUserSignType(@Path("postId") String id);

    /**
     * The category fills {categoryId}, and start and count page the results.
     */
    @GET("discovery/{categoryId}/suggestedCategories")
    Observable<List<BackendBowl>> getCategoryGarbeFen(@Path("categoryId") @NotNull String category, @Query("start") int start,
                                                     @Query("count") int count);

    /**
     * Typed Response<Void>; the suggestion to dismiss is named in the body.
     */
    @POST("discovery/notInterested")
    Observable<Response<Void>> dismissDiscoverySuggestion(@Body DiscoveryDismissSuggestionBody body);

    /**
     * Posts a State body to an admin path under the feed.
     */
    @POST("feed/{feedId}/admin/changeBowlLeaderVisibility")
    Observable<ServerResponse> changeBowlLeaderVisibility(@Path("feedId") @NotNull String bowlId, @Body State state);


    /**
     * Posts an AnswerRequest and returns a MultipleChoiceAnswerResponse for the bowl in {bowlId}.
     */
    @POST("bowl/{bowlId}/checkMultipleChoiceAnswer")
    Observable<MultipleChoiceAnswerResponse> checkMultipleChoiceAnswer(@Path("bowlId") String bowlId, @Body AnswerRequest answer);

    // NPI
    @GET("users/prefill/npi/{npiId}")
    Observable<NpiResponse> getNpiPrefill(@Path("npiId") String npiId,
                                   @Query("firsName") String firstname,
                                   @Query("lastName") String lastname);
}
