package app.api;

import com.vallevia.fishbowl.model.AddMediaLinkBody;
import com.vallevia.fishbowl.model.AvailableResponse;
import com.vallevia.fishbowl.model.Badge;
import com.vallevia.fishbowl.model.BadgeTypeRequest;
import com.vallevia.fishbowl.model.BlockUserModel;
import com.vallevia.fishbowl.model.BlockUserRequest;
import com.vallevia.fishbowl.model.BowlAboutResponse;
import com.vallevia.fishbowl.model.BowlInformation;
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
import com.vallevia.fishbowl.model.network.contacts.ContactsUpdateRequestBody;
import com.vallevia.fishbowl.model.network.contacts.ContactsUploadRequestBody;

import cr.b0_2;

import education.Degree;

import fr.a_2;
import fr.b_2;
import fr.f_2;
import fr.l_2;
import fr.o_2;
import fr.q_2;
import fr.r_2;
import fr.s_2;
import fr.t_2;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mn.i_2;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public interface FishbowlApi {

    // User
    @f_2("user/availableDivisions")
    i_2<List<String>> getAvailableDivisions();


    /**
     * The subtype is sent as a plain number, so callers must pass the numeric code the server
     * expects rather than a name.
     */
    @f_2("companies/searchAutocomplete")
    i_2<ArrayList<String>> searchCompanyAutocomplete(@t_2("q") String searchTerm, @t_2("subtype") int subtype);

    @o_2("user/providers/validate")
    i_2<ValidateUserResponse> validateProvider(@a_2 ValidateUserRequestBody body);

    @o_2("user/providers/auth")
    i_2<ServerResponse> authenticateProvider(@a_2 EmailLoginBody body);

    @o_2("user/login")
    i_2<LoginUserResponse> loginUser(@a_2 ValidateUserRequestBody body);

    @o_2("user/validation/sendValidationMessage")
    i_2<ServerResponse> sendValidationMessage(@a_2 MobileNumberBody body);

    @o_2("user/providers/reactivate")
    i_2<LoginUserResponse> reactivateUserProvider(@a_2 ValidateUserRequestBody body);

    @o_2("user/register")
    i_2<LoginUserResponse> registerUser(@a_2 CreateUserBody body);

    @o_2("user/validateProperties")
    i_2<ServerResponse> validateUserProperties(@a_2 ValidateUserPropertiesBody body);


    /**
     * The sort=byDate part is fixed in the path, so every call is sorted by date, and the query
     * text fills the segment after "activities/".
     */
    @f_2("activities/{query}?sort=byDate")
    i_2<MyPostsResponse> getActivities(@s_2("query") String query, @t_2("start") int start, @t_2("count") int count);

    @f_2("activities/votes")
    i_2<MyPostsResponse> getVotedActivities(@t_2("start") int start, @t_2("count") int count);

    /**
     * Comments are always requested with sort=byDate, because that order is written into the path
     * itself.
     */
    @f_2("activities/comments?sort=byDate")
    i_2<MyCommentsResponse> getActivityComments(@t_2("start") int start, @t_2("count") int count);

    @f_2("activities/bookmarks")
    i_2<MyPostsResponse> getBookmarks(@t_2("start") int start, @t_2("count") int count);


    @o_2("user/trackTutorialEnd")
    i_2<b0_2<Void>> trackTutorialEnd();


    @f_2("user/bowlsPushState")
    i_2<List<BackendBowl>> getBowlsPushState();

    @o_2("user/emails/requestValidationCode")
    i_2<ServerResponse> requestEmailValidationCode(@a_2 UserValidationModel validationModel);

    @o_2("user/emails")
    i_2<User> addUserEmail(@a_2 UserValidationModel email);

    @b_2("user/emails")
    i_2<User> deleteUserEmail(@t_2("email") String email);

    @o_2("user/emails/setPrimary")
    i_2<User> setPrimaryEmail(@a_2 UserValidationModel email);


    @l_2
    @o_2("user/uploadProfileBackgroundImage")
    i_2<ProfileImageResponse> uploadProfileBackgroundImage(@q_2 MultipartBody.Part img);


    @o_2("user/changeCompany")
    i_2<User> changeCompany(@a_2 UpdateCompanyBody updateCompanyBody);

    @l_2
    @o_2("user/uploadProfileImage")
    i_2<ProfileImageResponse> uploadProfileImage(@q_2 MultipartBody.Part img);

    @o_2("user/removeProfileImage")
    i_2<ServerResponse> removeProfileImage();

    @o_2("user/removeProfileBackgroundImage")
    i_2<ProfileImageResponse> removeProfileBackgroundImage();

    @o_2("user/setLnProfileImageAsDefault")
    i_2<ProfileImageResponse> setLinkedInProfileImageAsDefault(@a_2 LnTokenBody lnTokenBody);

    @o_2("user/update")
    i_2<User> updateProfile(@a_2 UpdateProfileBody updateProfileBody);

    @o_2("user/requestLnReview")
    i_2<ServerResponse> requestLinkedInReview(@a_2 LinkedInReviewBody linkedInReviewBody);

    @o_2("user/trackEmailConfirmationPopupShown")
    i_2<ServerResponse> trackEmailConfirmationPopupShown();

    /**
     * This posts to the same "user/update" path as updateProfile, but with a body that carries
     * only the link data.
     */
    @o_2("user/update")
    i_2<User> updateUserLink(@a_2 UserLinkRequest body);

    @o_2("user/excludeFromSearch")
    i_2<PrivacyResponse> addSearchExclusion();

    @o_2("user/confirmTermsOfUseForLegacyUser")
    i_2<ServerResponse> confirmLegacyTermsOfUse();

    @o_2("user/deactivateProfile")
    i_2<b0_2<Void>> deactivateProfile();

    @o_2("user/confirmTermsOfUse")
    i_2<ServerResponse> confirmTermsOfUse();

    @f_2("user/notifications/count")
    i_2<NotificationsCountResponse> getNotificationsCount();


    @o_2("user/updatePushSubscriptionStatus")
    i_2<User> updatePushSubscriptionStatus(@a_2 PushSettings pushSettings);

    @b_2("user/excludeFromSearch")
    i_2<PrivacyResponse> removeSearchExclusion();

    @f_2("oauth/state")
    i_2<SSOState> getOAuthToken(@t_2("ssoProvider") String ssoProvider);

    @o_2("user/phone")
    i_2<User> updatePhone(@a_2 PhoneValidateBody phoneValidateBody);

    @o_2("user/newSession")
    i_2<SessionResponse> createSession(@a_2 CreateSessionBody body);

    @o_2("user/validation/validateMessageCode")
    i_2<MobileNumberVerificationResponse> validateMessageCode(@a_2 VerificationBody verificationBody);

    @o_2("user/addressBook")
    i_2<b0_2<Void>> uploadAddressBook(@a_2 ContactsUploadRequestBody contactsUploadRequest);

    @o_2("user/trackRulesPopupShown")
    i_2<ServerResponse> trackRulesPopupShown();

    @f_2("user/lockState")
    i_2<LockState> getLockState();


    /**
     * This shares the "user/providers/reactivate" path with reactivateUserProvider, but sends a
     * ValidateRequest body instead of ValidateUserRequestBody.
     */
    @o_2("user/providers/reactivate")
    i_2<LoginUserResponse> reactivateProvider(@a_2 ValidateRequest requestModel);

    @o_2("user/providers/link")
    i_2<User> linkUserProvider(@a_2 ValidateUserRequestBody body);


    @o_2("user/addressBookUpdate")
    i_2<b0_2<Void>> updateAddressBook(@a_2 ContactsUpdateRequestBody contactsUploadRequest);


    @o_2("user/educationRecords/edit")
    i_2<User> editEducationRecord(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/educationRecords/add")
    i_2<User> addEducationRecord(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/educationRecords/remove")
    i_2<User> removeEducationRecord(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/experienceRecords/editPosition")
    i_2<User> editExperiencePosition(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/experienceRecords/addPosition")
    i_2<User> addExperiencePosition(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/experienceRecords/removePosition")
    i_2<User> removeExperiencePosition(@a_2 UserExperienceRequest experienceRequest);

    @o_2("user/trackCompanyBowlTutorialShown")
    i_2<ServerResponse> trackCompanyBowlTutorialShown();

    @o_2("user/checklist/markAsSeen")
    i_2<ServerResponse> markChecklistItemSeen(@a_2 MarkTutorialOptionRequestBody markTutorialOptionRequestBody);

    @o_2("user/changeTitle")
    i_2<ChangeTitleResponse> changeTitle(@a_2 ChangeTitleBody body);


    // Contacts

    @o_2("invite/getEmailInviteData")
    i_2<TextResponse> getEmailInviteData(@a_2 InviteContactBody body);


    @o_2("invite/getSMSInviteData")
    i_2<TextResponse> getSmsInviteData(@a_2 InviteContactBody body);


    @o_2("bowl/{id}/approveJoinRequest")
    i_2<ServerResponse> approveJoinRequest(@s_2("id") String bowlId, @a_2 UserIdRequest requestModel);

    @o_2("bowl/{id}/dismissJoinRequest")
    i_2<ServerResponse> dismissJoinRequest(@s_2("id") String bowlId, @a_2 UserIdRequest requestModel);

    @o_2("bowl/{id}/dismissAllJoinRequests")
    i_2<ServerResponse> dismissAllJoinRequests(@s_2("id") String bowlId);

    @o_2("bowl/{id}/approveAllJoinRequests")
    i_2<ServerResponse> approveAllJoinRequests(@s_2("id") String bowlId);

    /**
     * Paging uses start and count, and the sort key is passed through as a raw string.
     */
    @f_2("bowl/{id}/incomingJoinRequests")
    i_2<List<User>> getIncomingJoinRequests(@s_2("id") String bowlId, @t_2("start") int start,
                                            @t_2("count") int count, @t_2("sort") String sort);

    // BOWLS

    @f_2("bowl/{bowlId}/about")
    i_2<BowlAboutResponse> getBowlAbout(@s_2("bowlId") String bowlId);

    @o_2("bowl/{bowlId}/leave")
    i_2<User> leaveBowl(@s_2("bowlId") String bowlId);

    @o_2("bowl/{bowlId}/follow")
    i_2<BackendBowl> followBowl(@s_2("bowlId") String bowlId);

    @o_2("bowl/{id}/requestJoin")
    i_2<ServerResponse> requestToJoinBowl(@s_2("id") String id, @a_2 JoinReasonBody requestModel);

    @b_2("post/{bowlPostId}")
    i_2<ServerResponse> deletePost(@s_2("bowlPostId") String bowlPostId);

    @o_2("post/{postId}/like")
    i_2<b0_2<Void>> likePost(@s_2("postId") String postId, @a_2 SignTypeRequestBody signTypeRequestBody);

    @o_2("post/{postId}/dislike")
    i_2<b0_2<Void>> dislikePost(@s_2("postId") String postId);

    @o_2("invite/sendInvites")
    i_2<ServerResponse> sendInvites(@a_2 InviteUserBody inviteUserBody);

    @o_2("bowl/{bowlId}/networkingStatus")
    i_2<ServerResponse> updateNetworkingStatus(@s_2("bowlId") String id, @a_2 EnabledBody status);

    @o_2("post/{postId}/subscribe")
    i_2<ServerResponse> subscribeToPost(@s_2("postId") String postId);

    @o_2("post/{postId}/unsubscribe")
    i_2<ServerResponse> unsubscribeFromPost(@s_2("postId") String postId);

    /**
     * The id arrives in a variable named bowlId, but it is bound to the {postId} placeholder, so
     * callers must pass the post id here.
     */
    @o_2("post/{postId}/share")
    i_2<b0_2<Void>> sharePost(@s_2("postId") String bowlId, @a_2 BackendContactsBodyForInvites contactsBody);

    @o_2("post/{postId}/addToBookmarks")
    i_2<ServerResponse> addPostToBookmarks(@s_2("postId") String postId);

    @o_2("post/{postId}/removeFromBookmarks")
    i_2<ServerResponse> removePostFromBookmarks(@s_2("postId") String postId);

    @l_2
    @o_2("bowl/{bowlId}/uploadImage")
    i_2<BackendBowl> uploadBowlImage(@s_2("bowlId") String bowlId, @q_2 MultipartBody.Part img);

    @o_2("bowl")
    i_2<BackendBowl> createBowl(@a_2 CreateBowlBody requestModel);

    @f_2("bowls/searchSimilar")
    i_2<BowlsListResponse> searchSimilarBowls(@t_2("query") String name);

    @f_2("bowl/search")
    i_2<ArrayList<BackendBowl>> searchBowls(@t_2("query") String query,
                                            @t_2("includeCurrentBowls") boolean includeCurrentBowls,
                                            @t_2("mode") String type,
                                            @t_2("addVerifiedCompanyBowls") boolean addVerifiedCompanyBowls);

    /**
     * This hits the same "bowl/search" path as searchBowls and adds a crowdId, which limits the
     * search to one crowd.
     */
    @f_2("bowl/search")
    i_2<ArrayList<BackendBowl>> searchBowlsInCrowd(@t_2("query") String query,
                                                   @t_2("includeCurrentBowls") boolean includeCurrentBowls,
                                                   @t_2("mode") String type,
                                                   @t_2("addVerifiedCompanyBowls") boolean addVerifiedCompanyBowls,
                                                   @t_2("crowdId") String crowdId);

    /**
     * The offset and pageSize values go out under the names start and count.
     */
    @f_2("bowl/{bowlId}/networkingUsersWithThingsInCommon")
    i_2<ArrayList<User>> getNetworkingUsersWithCommonThings(@s_2("bowlId") String bowlId, @t_2("type") String type,
                                                            @t_2("start") int offset,
                                                            @t_2("count") int pageSize);


    /**
     * The count comes before start in this signature, which is the opposite of most paging calls
     * here, so check the argument order at each call site.
     */
    @f_2("feed/{bowlId}/prompts")
    i_2<ArrayList<PostModel>> getFeedPrompts(@s_2("bowlId") String bowlId, @t_2("count") int count, @t_2("start") int start);

    /**
     * The query is sent under the name "search", while offset and pageSize go out as start and
     * count.
     */
    @f_2("bowl/searchBowlImage")
    i_2<List<BowlPossibleImageResponse>> searchBowlImages(@t_2("search") String query, @t_2("start") int offset, @t_2("count") int pageSize);

    @f_2("bowl/nameAvailable")
    i_2<AvailableResponse> checkBowlNameAvailable(@t_2("name") String name);

    @o_2("bowl/{bowlId}/pushState")
    i_2<DisabledPushTypes> updateBowlPushState(@s_2("bowlId") String bowlId, @a_2 DisabledPushTypes disabledPushTypes);

    @o_2("bowl/{bowlId}/changeRequestToJoinSettings")
    i_2<b0_2<Void>> changeRequestToJoinSettings(@s_2("bowlId") String bowlId,
                                                @a_2 RequestToJoinSettingsRequest settingsRequest);

    @o_2("bowl/{bowlId}/invite")
    i_2<b0_2<Void>> inviteToBowl(@s_2("bowlId") String bowlId, @a_2 BackendContactsBodyForInvites contactsBody);

    // END BOWLS


    // COMPANIES


    @f_2("companies")
    i_2<List<Company>> getCompanies(@t_2("start") int start, @t_2("count") int count,
                                    @t_2("search") String search);

    @f_2("companies/{companyId}/profile")
    i_2<Company> getCompanyProfile(@s_2("companyId") String companyId);

    @o_2("users/{id}/follow")
    i_2<ServerResponse> followUser(@s_2("id") String id);

    @o_2("users/{id}/unfollow")
    i_2<ServerResponse> unfollowUser(@s_2("id") String id);

    @f_2("companies/{companyId}/search")
    i_2<CompanySearchResponse> searchCompany(@s_2("companyId") String companyId, @t_2("search") String search, @t_2("start") int start, @t_2("count") int count);

    @o_2("companies/{companyId}/followState")
    i_2<ServerResponse> updateCompanyFollowState(@s_2("companyId") String companyId, @a_2 CompanyFollowState companyFollowState);

    @f_2("company/allowedEmailDomains")
    i_2<List<String>> getAllowedEmailDomains();

    @o_2("company/peopleYouMayKnow")
    i_2<PymkResponse> getPeopleYouMayKnow(@a_2 VerificationBody verificationBody);

    /**
     * The follow=true and jobAlerts=false filters are fixed in the path, so only followed
     * companies without job alerts are requested.
     */
    @f_2("activities/followedCompanies?follow=true&jobAlerts=false")
    i_2<CompaniesResponse> getFollowedCompanies();

    @f_2("companies/{companyId}/posts")
    i_2<ArrayList<PostModel>> getCompanyPosts(@s_2("companyId") String companyId,
                                              @t_2("start") int start,
                                              @t_2("count") int count,
                                              @t_2("category") String category);

    @f_2("companies/{companyId}/pinnedPosts")
    i_2<ArrayList<PostModel>> getCompanyPinnedPosts(@s_2("companyId") String companyId);

    @f_2("companies/{companyId}/recommendedPosts")
    i_2<ArrayList<PostModel>> getRecommendedCompanyPosts(@s_2("companyId") String companyId);

    @f_2("companies/{companyId}/pymk")
    i_2<PymkResponse> getCompanyPeopleYouMayKnow(@s_2("companyId") String companyId);

    @f_2("experience/companies/search")
    i_2<List<CompanySearchModel>> searchCompanies(@t_2("q") String searchTerm);

    @f_2("education/school/search")
    i_2<List<CompanySearchModel>> searchSchools(@t_2("q") String searchTerm);

    @f_2("education/fields/search")
    i_2<List<SearchResponse>> searchEducationFields(@t_2("q") String searchTerm);

    @f_2("education/roles")
    i_2<List<EducationRole>> getEducationRoles();

    @f_2("education/degreeType/search")
    i_2<ArrayList<Degree>> searchDegreeTypes(@t_2("q") String searchTerm);

    @f_2("education/subject/search")
    i_2<ArrayList<EducationSubjectMatter>> searchEducationSubjects(@t_2("type") String type, @t_2("q") String searchTerm);

    @f_2("education/doctorate/search")
    i_2<ArrayList<EducationSubjectMatter>> searchDoctorates(@t_2("q") String searchTerm);


    @f_2("companies/{companyId}/icon")
    i_2<Company> getCompanyIcon(@s_2("companyId") String companyId);

    @f_2("mentions/searchCompany")
    i_2<List<CompanyMention>> searchCompanyMentions(@t_2("q") String searchTerm);
    // END COMPANIES


    @f_2("searchsuggest/typeahead")
    i_2<List<String>> getTypeaheadSuggestions(@t_2("input") String searchTerm,
                                              @t_2("source") String source,
                                              @t_2("version") String version);

    @o_2("feed/{feedId}/trackBadgeTutorialEnd")
    i_2<ServerResponse> trackBadgeTutorialEnd(@s_2("feedId") String feedId, @a_2 BadgeTypeRequest badge);

    @f_2("users/{userId}/profile")
    i_2<User> getUserProfile(@s_2("userId") String userId);

    /**
     * This uses the same profile path as getUserProfile and only adds populateMutualContacts, so
     * that mutual contacts come back on the same call.
     */
    @f_2("users/{userId}/profile")
    i_2<User> getUserProfileWithContacts(@s_2("userId") String userId, @t_2("populateMutualContacts") boolean populateMutualContacts);

    @f_2("bowl/{bowlId}/inviteLink")
    i_2<GetJoinLinkResponse> getBowlInviteLink(@s_2("bowlId") String bowlId);

    @f_2("bowl/{bowlId}/inviteCode")
    i_2<GetBowlInviteCodeResponse> getBowlInviteCode(@s_2("bowlId") String bowlId);

    @o_2("bowl/joinByCode")
    i_2<BackendBowl> joinBowlByCode(@a_2 JoinBowlByCodeBody joinBowlByCodeBody);

    @o_2("bowl/getBowlByJoinCode")
    i_2<BackendBowl> getBowlByJoinCode(@a_2 GetBowlByJoinCodeBody getBowlByJoinCodeBody);

    @o_2("bowl/{bowlId}/joinToBowlByLink")
    i_2<BackendBowl> joinBowlByLink(@s_2("bowlId") String bowlId, @a_2 JoinBowlByLinkBody joinBowlByLinkBody);

    @o_2("bowl/{id}/changeJoinMode")
    i_2<ServerResponse> changeDraveTraMode(@s_2("id") String bowlId, @a_2 JoinModeBody joinModeBody);

    @o_2("bowl/{id}/cancelJoinRequest")
    i_2<ServerResponse> cancelJoinRequest(@s_2("id") String bowlId);

    @o_2("bowl/{id}/updateJoinRequestReason")
    i_2<ServerResponse> updateJoinRequestReason(@s_2("id") String bowlId, @a_2 JoinReasonBody requestModel);

    @o_2("bowl/{bowlId}/join")
    i_2<BackendBowl> joinBowl(@s_2("bowlId") String bowlId);

    /**
     * The value is named bowlId but fills the {feedId} placeholder, so a bowl id is used as the
     * feed id in this path.
     */
    @f_2("feed/{feedId}/rooms")
    i_2<ArrayList<SelroVioModel>> getFeedRooms(@s_2("feedId") String bowlId);

    @o_2("rooms")
    i_2<SelroVioModel> createRoom(@a_2 SelroVioCreateBody body);

    @b_2("room/{roomId}")
    i_2<ServerResponse> deleteRoom(@s_2("roomId") String roomId);

    @f_2("room/{roomId}")
    i_2<SelroVioModel> getRoom(@s_2("roomId") String roomId);

    @o_2("room/{roomId}/join")
    i_2<JoinRoomResponse> joinRoom(@s_2("roomId") String roomId, @a_2 JoinRoomBody joinRoomBody);

    @f_2("room/{roomId}/media")
    i_2<MediaLinkResponse> getRoomMedia(@s_2("roomId") String roomId);

    @f_2("room/{roomId}/seniorListeners")
    i_2<SeniorListenersResponse> getSeniorListeners(@s_2("roomId") String roomId);

    /**
     * Removing media uses both the numeric type and the url to pick the item to delete, because
     * only query values are sent with it.
     */
    @b_2("room/{roomId}/media")
    i_2<ServerResponse> removeRoomMedia(@s_2("roomId") String roomId,
                                        @t_2("type") int type,
                                        @t_2("url") String url);

    @l_2
    @o_2("room/{roomId}/media/images")
    i_2<ArrayList<ScheduledRoomMediaSource>> uploadRoomMediaImages(@s_2("roomId") String roomId, @q_2 MultipartBody.Part img);

    @o_2("room/{roomId}/media/links")
    i_2<ArrayList<ScheduledRoomMediaSource>> addMediaLinks(@s_2("roomId") String roomId, @a_2 AddMediaLinkBody body);

    /**
     * The type value goes out as listMode, and the paging uses start and count.
     */
    @f_2("room/{roomId}/participants")
    i_2<RoomListenersResponse> getRoomParticipants(@s_2("roomId") String id,
                                                   @t_2("start") int startIndex,
                                                   @t_2("count") int count,
                                                   @t_2("listMode") int type);

    /**
     * The variable is named bowlId, but it fills {roomId}, so callers must pass the room id.
     */
    @o_2("room/{roomId}/speakInvites")
    i_2<ServerResponse> sendSpeakInvites(@s_2("roomId") String bowlId, @a_2 UserIdRequest requestModel);

    /**
     * As with speak invites, the room id travels in a variable named bowlId.
     */
    @o_2("room/{roomId}/listenInvites")
    i_2<b0_2<Void>> sendListenInvites(@s_2("roomId") String bowlId, @a_2 UserIdRequest requestModel);

    @o_2("room/{roomId}/moderatorInvites")
    i_2<ServerResponse> inviteModerators(@s_2("roomId") String roomId, @a_2 UserIdRequest requestModel);

    @b_2("room/{roomId}/participants/{userId}")
    i_2<ServerResponse> removeParticipant(@s_2("roomId") String id, @s_2("userId") String participantId);

    @o_2("room/{roomId}/shareUrl")
    i_2<LinkResponse> getRoomShareUrl(@s_2("roomId") String id);

    @o_2("room/{id}/recordingListeners")
    i_2<ServerResponse> requestRecordingListeners(@s_2("id") String id);


    @o_2("room/{roomId}/speakRequest")
    i_2<SelroVioModel> requestToSpeak(@s_2("roomId") String roomId);

    @o_2("room/{roomId}/listenRequest")
    i_2<b0_2<Void>> requestListen(@s_2("roomId") String roomId);

    @o_2("room/{roomId}/participants/{userId}/muteRequest")
    i_2<ServerResponse> requestMuteParticipant(@s_2("roomId") String id, @s_2("userId") String participantId);

    @o_2("room/{roomId}/subscription")
    i_2<ServerResponse> createRoomSubscription(@s_2("roomId") String roomId);

    @b_2("room/{roomId}/subscription")
    i_2<ServerResponse> deleteRoomSubscription(@s_2("roomId") String roomId);

    @o_2("room/{roomId}/notInterested")
    i_2<b0_2<Void>> markRoomNotInterested(@s_2("roomId") String roomId);

    @f_2("room/{roomId}/insights")
    i_2<RoomInsightsResponse> getRoomInsights(@s_2("roomId") String roomId);




    /**
     * The count comes first in this signature, while start comes third, so positional calls must
     * follow this exact order.
     */
    @f_2("rooms")
    i_2<RoomResponse> getRooms(@t_2("count") int count, @t_2("lists") String lists, @t_2("start") int start, @t_2("topic") String topic);

    @f_2("rooms/top")
    i_2<ConvoTopRoomsResponse> getTopRooms();

    @o_2("link/getPreview")
    i_2<LinkMetaData> getLinkPreview(@a_2 PreviewRequestBody body);

    /**
     * The branch key is sent as a query value on each call rather than being held by the client.
     */
    @f_2("url")
    i_2<BranchModel> getBranchUrl(@t_2("url") String url, @t_2("branch_key") String branchKey);

    @f_2("invite/link")
    i_2<GetJoinLinkResponse> getInviteLink(@t_2("shareDestinationType") String type);

    @f_2("invites/list")
    i_2<ArrayList<InvitedUserResponse>> getInvitesList(@t_2("start") int startIndex, @t_2("count") int count);

    @f_2("invites/sweepstakesStats")
    i_2<SweepstakesStateResponse> getSweepstakesStats();

    // END BOWLS


    // Posts

    @o_2("posts/trackMultipleShares")
    i_2<b0_2<Void>> trackMultipleShares(@a_2 TrackShareModel shareModels);

    /**
     * The companyPost flag is a boxed Boolean, so a caller can pass null as well as true or false.
     */
    @f_2("post/{postId}/comments")
    i_2<ArrayList<CommentModel>> getPostComments(@s_2("postId") String postId,
                                                 @t_2("sort") String sort,
                                                 @t_2("companyPost") Boolean companyPost,
                                                 @t_2("direction") String direction,
                                                 @t_2("start") int startIndex,
                                                 @t_2("count") int count);

    /**
     * This shares the comments path with getPostComments but pages by timestamp and direction
     * instead of start and count.
     */
    @f_2("post/{postId}/comments")
    i_2<ArrayList<CommentModel>> getPostCommentsSince(@s_2("postId") String postId,
                                                      @t_2("timestamp") Long timeStamp,
                                                      @t_2("direction") String direction);

    /**
     * The query name is spelled "higlightType" and has to stay exactly as the server reads it, or
     * the filter is lost.
     */
    @f_2("post/{postId}/highlightedComments")
    i_2<List<CommentModel>> getHighlightedComments(@s_2("postId") String postId, @t_2("higlightType") Integer highlightType);

    @f_2("post/{postId}/userData")
    i_2<PostSign> getPostUserData(@s_2("postId") String postId);

    /**
     * The comment id is held in a variable named postId but fills {commentId}, and the replies are
     * paged by timestamp and direction.
     */
    @f_2("comment/{commentId}/replies")
    i_2<List<CommentModel>> getCommentReplies(@s_2("commentId") String postId,
                                              @t_2("count") int count,
                                              @t_2("direction") String direction,
                                              @t_2("timestamp") long timestamp);

    @f_2("comment/{commentId}/userData")
    i_2<PostSign> getCommentUserData(@s_2("commentId") String commentId);

    @o_2("comment/{comment_id}/like")
    i_2<b0_2<Void>> likeComment(@s_2("comment_id") String commentId, @a_2 SignTypeRequestBody body);

    @o_2("comment/{comment_id}/dislike")
    i_2<b0_2<Void>> dislikeComment(@s_2("comment_id") String commentId);

    /**
     * The first segment is chosen at runtime, so one method covers likes on any content type whose
     * path has the form type/id/like.
     */
    @o_2("{type_request}/{comment_id}/like")
    i_2<b0_2<Void>> likeItem(@s_2("type_request") String typePost,
                             @s_2("comment_id") String postId,
                             @a_2 SignTypeRequestBody body);

    /**
     * The same generic type/id pattern is used for dislikes, and no body is sent.
     */
    @o_2("{type_request}/{comment_id}/dislike")
    i_2<b0_2<Void>> dislikeItem(@s_2("type_request") String typePost,
                                @s_2("comment_id") String commentId);

    /**
     * The report path is built from the content type and the item id, so both values must match
     * the segments the server routes on.
     */
    @o_2("{reportType}/{itemId}/report")
    i_2<b0_2<Void>> reportItem(@s_2("reportType") String type,
                               @s_2("itemId") String itemId,
                               @a_2 ReportBody status);

    @f_2("report/{reportId}")
    i_2<ReportedContentResponse> getReport(@s_2("reportId") String reportId);

    /**
     * Both segments are built at runtime from the share type and the model id.
     */
    @f_2("{shareType}/{modelId}/preview")
    i_2<PreviewRequestBody> getSharePreview(@s_2("shareType") @NotNull String shareType,
                                            @s_2("modelId") @NotNull String modelId);

    /**
     * The content type segment is chosen by the caller, so blocking a creator works for any
     * content kind with an id.
     */
    @o_2("{content}/{id}/blockCreator")
    i_2<ServerResponse> blockCreator(@s_2("content") String type, @s_2("id") String id);

    @o_2("bowl/{bowlId}/blockUserByComment")
    i_2<b0_2<Void>> blockUserByComment(@s_2("bowlId") String bowlId, @a_2 BlockUserRequest blockUserRequest);

    @o_2("bowl/{bowlId}/blockUserByPost")
    i_2<b0_2<Void>> blockUserByPost(@s_2("bowlId") String bowlId, @a_2 BlockUserRequest blockUserRequest);

    @f_2("comment/{commentId}/shareUrl")
    i_2<PostShareUrlResponse> getCommentShareUrl(@s_2("commentId") String commentId,
                                                 @t_2("shareSourceId") String sourceId,
                                                 @t_2("shareSourceType") int sourceType);

    @f_2("post/{postId}/shareUrl")
    i_2<PostShareUrlResponse> getPostShareUrl(@s_2("postId") String postId,
                                              @t_2("shareSourceId") String sourceId,
                                              @t_2("shareSourceType") int sourceType,
                                              @t_2("shareDestinationType") String type);


    /**
     * The featured flag is sent as a byte, so it goes out as a number (for example 1 or 0) rather
     * than true or false.
     */
    @f_2("feed/{feedId}/posts")
    i_2<TopPostsModel> getFeedPosts(@s_2("feedId") String bowlId, @t_2("start") int startIndex,
                                    @t_2("count") int count,
                                    @t_2("sort") String sort,
                                    @t_2("category") String filter, @t_2("showFeaturedPost") byte includeFeatured);

    /**
     * The flag is named includeSystem but is sent as skipSystemMessages, so passing true asks the
     * server to skip system messages.
     */
    @f_2("feed/consolidated/posts")
    i_2<TopPostsModel> getConsolidatedPosts(@t_2("start") int startIndex,
                                            @t_2("count") int count,
                                            @t_2("sort") String sort,
                                            @t_2("skipSystemMessages") Boolean includeSystem);

    @f_2("feed/consolidated/badgesCarousel")
    i_2<ArrayList<PostModel>> getBadgesCarousel();

    @f_2("feed/consolidated/meta")
    i_2<ConsolidatedMetaResponse> getConsolidatedMeta();

    @f_2("feed/{feedId}/meta")
    i_2<FeedMetaResponse> getFeedMeta(@s_2("feedId") String id);

    @f_2("threads")
    i_2<List<UserThreadModel>> getThreads();

    @f_2("thread/{threadId}")
    i_2<UserThreadModel> getThread(@s_2("threadId") String threadId);

    @f_2("thread/{threadId}/messages")
    i_2<List<ChatPostModel>> getThreadMessages(@s_2("threadId") String threadId);

    /**
     * This uses the same messages path as getThreadMessages and adds startTimestamp, so only
     * messages from that time on are requested.
     */
    @f_2("thread/{threadId}/messages")
    i_2<List<ChatPostModel>> getThreadMessagesSince(@s_2("threadId") String threadId,
                                                    @t_2("startTimestamp") long startTimestamp);

    @o_2("thread/{threadId}/message")
    i_2<ChatPostModel> sendThreadMessage(@s_2("threadId") String threadId, @a_2 MessageData text);

    @o_2("thread/wave")
    i_2<UserThreadModel> waveThread(@a_2 ThreadModel thread);

    @o_2("thread/{threadId}/accept")
    i_2<UserThreadModel> acceptThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/reject")
    i_2<ServerResponse> rejectThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/cancel")
    i_2<ServerResponse> cancelThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/restore")
    i_2<ServerResponse> restoreThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/archive")
    i_2<ServerResponse> archiveThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/leave")
    i_2<ServerResponse> leaveThread(@s_2("threadId") String threadId);

    @o_2("thread/{threadId}/blockUser")
    i_2<ServerResponse> blockThreadUser(@s_2("threadId") String threadId, @a_2 BlockUserModel blockUserModel);

    @o_2("thread")
    i_2<UserThreadModel> createThread(@a_2 ThreadModel threadModel);
    // END Posts


    // Vote

    @o_2("post/{postId}/answerOption")
    i_2<PollVoteOptionResponse> answerPollOption(@s_2("postId") String postId, @a_2 PollVoteBody pollVoteBody);

    @o_2("prompt/{promptId}/vote")
    i_2<ServerIntResponse> votePrompt(@s_2("promptId") String promptId, @a_2 VoteRequest voteRequest);

    // END Vote


    @f_2("{feedType}/{feedId}/pinnedPostsList")
    i_2<ArrayList<PostModel>> getPinnedPosts(@s_2("feedType") String feedType, @s_2("feedId") String feedId,
                                             @t_2("start") int start,
                                             @t_2("count") int count);

    @o_2("feed/{feedId}/hasNewPosts")
    i_2<NewPostsResponse> checkNewFeedPosts(@s_2("feedId") String id, @a_2 HasNewPostsBody body);

    @o_2("feed/consolidated/hasNewPosts")
    i_2<NewPostsResponse> checkConsolidatedNewPosts(@a_2 HasNewPostsBody body);

    @o_2("feed/{feedId}/pinPost")
    i_2<ServerResponse> pinPost(@s_2("feedId") String feedId, @a_2 PinnedPostsRequest pinnedPostRequest);

    @o_2("feed/{feedId}/unpinPost")
    i_2<ServerResponse> unpinPost(@s_2("feedId") String feedId, @a_2 PinnedPostsRequest pinnedPostRequest);

    /**
     * The path placeholder is {bowlId}, while the value comes in through a variable named feedId.
     */
    @o_2("feed/{bowlId}/removeHistoricalPinnedPost")
    i_2<b0_2<Void>> removeHistoricalPinnedPost(@s_2("bowlId") String feedId, @a_2 PinnedPostsRequest pinnedPostRequest);


    // Users

    @f_2("titles/search")
    i_2<List<String>> searchTitles(@t_2("q") String searchTerm);

    @f_2("location/search")
    i_2<ArrayList<LocationSearchResponse>> searchLocations(@t_2("q") String searchTerm);

    /**
     * includeSelf=true is fixed in the path, so the current user can show up in the results.
     */
    @f_2("user/search?includeSelf=true")
    i_2<ArrayList<User>> searchUsers(@t_2("q") String searchTerm);

    /**
     * The value named type is sent under the name "search", so it acts as the search text.
     */
    @f_2("user/followers")
    i_2<ArrayList<User>> getFollowers(@t_2("search") String type, @t_2("start") int start, @t_2("count") int count);

    @f_2("users/{id}/followingProfiles")
    i_2<ArrayList<User>> getFollowingProfiles(@s_2("id") String id, @t_2("search") String type, @t_2("start") int start, @t_2("count") int count);

    @f_2("users/{userId}/mutualContacts")
    i_2<List<User>> getMutualContacts(@s_2("userId") String id, @t_2("start") int start, @t_2("count") int count);

    @o_2("users/{id}/block")
    i_2<ServerResponse> blockUser(@s_2("id") String id);

    @f_2("usersWithThingsInCommon")
    i_2<ArrayList<User>> getUsersWithCommonThings(@t_2("type") String type, @t_2("start") int start, @t_2("count") int count);

    @o_2("company/peopleYouMayKnowSSO")
    i_2<PymkResponse> getPeopleYouMayKnowSso(@a_2 ValidateUserRequestBody validationBody);

    @f_2("sso/facebookKeyExchange")
    i_2<CodeValidationBody> exchangeFacebookKey(@t_2("code") String code, @t_2("state") String state);

    /**
     * Contact paging uses start and limit rather than count, and activeContacts narrows the
     * results to users who are already connected.
     */
    @f_2("contacts/findUsersInAddressBook")
    i_2<List<BackendContactForInvites>> findUsersInAddressBook(@t_2("start") int startIndex,
                                                               @t_2("limit") int limit,
                                                               @t_2("search") String query,
                                                               @t_2("activeContacts") boolean displayConnectedOnly);

    @f_2("contacts/findCoworkers")
    i_2<List<BackendContactForInvites>> getCoworkers(@t_2("start") int startIndex,
                                                     @t_2("limit") int limit,
                                                     @t_2("search") String query);

    @f_2("contacts/findSuggestedCoworkers")
    i_2<List<BackendContactForInvites>> getSuggestedCoworkers(@t_2("start") int startIndex,
                                                              @t_2("limit") int limit,
                                                              @t_2("search") String query,
                                                              @t_2("activeContacts") boolean displayConnectedOnly);

    /**
     * This posts to the same "invite/sendInvites" path as sendInvites, but with a contacts body.
     */
    @o_2("invite/sendInvites")
    i_2<b0_2<Void>> sendInvitesFromContacts(@a_2 BackendContactsBodyForInvites body);

    // END Users

    // Crowds
    @f_2("crowds/listWithBowls")
    i_2<ArrayList<BackendBowl>> getCrowdsWithBowls();

    @f_2("crowd")
    i_2<List<CrowdGroup>> getCrowds();

    // END Crowds


    // Bowl creation
    @f_2("bowl/types")
    i_2<List<BowlType>> getBowlTypes();

    @o_2("bowl/{bowlId}/changeDescription")
    i_2<BackendBowl> changeBowlDescription(@s_2("bowlId") String bowlId, @a_2 BowlInformation body);

    @o_2("bowl/{bowlId}/changeName")
    i_2<BackendBowl> changeBowlName(@s_2("bowlId") String bowlId, @a_2 BowlInformation body);

    @f_2("bowl/{bowlId}/networkingBanner")
    i_2<ArrayList<NetworkingUsersModel>> getNetworkingBanner(@s_2("bowlId") String bowlId);

    @f_2("bowl/consolidated/networkingBanner")
    i_2<ArrayList<NetworkingUsersModel>> getConsolidatedNetworkingBanner();

    // Jobs

    @f_2("partnerJobs/defaultState")
    i_2<JobsDefaultState> getJobsDefaultState();

    @f_2("partnerJobs/searchLocation")
    i_2<List<JobsLocation>> searchPartnerJobLocations(@t_2("query") String searchQuery);

    @o_2("partnerJobs/search")
    i_2<PartnerJobResponse> searchPartnerJobs(@a_2 JobSearchRequestBody jobSearchRequestBody);

    @o_2("partnerJobs/fetchJob")
    i_2<PartnerJob> fetchPartnerJob(@a_2 JobDetailsRequestBody jobDetailsRequestBody);

    @o_2("partnerJobs/trackImpressions")
    i_2<b0_2<Void>> trackJobImpressions(@a_2 JobImpressionBackendBody body);

    @o_2("partnerJobs/trackOpen")
    i_2<b0_2<Void>> trackJobOpen(@a_2 TrackJobRequestBody body);
    // END Jobs






    @o_2("post")
    i_2<PostModel> createPost(@a_2 RequestPostBody requestPostBody);

    @o_2("post/{postId}/edit")
    i_2<PostModel> editPost(@s_2("postId") String postId, @a_2 RequestPostBody body);

    @f_2("post/{postId}")
    i_2<PostModel> getPost(@s_2("postId") String postId);

    @f_2("post/{postId}/meta")
    i_2<PostMetaResponse> getPostMeta(@s_2("postId") String postId);

    @o_2("comment")
    i_2<CommentModel> createComment(@a_2 RequestCommentBody requestCommentBody);


    @o_2("comment/{commentId}/edit")
    i_2<CommentModel> editComment(@s_2("commentId") String commentId, @a_2 RequestCommentBody requestCommentBody);

    @f_2("comment/{commentId}")
    i_2<CommentModel> getComment(@s_2("commentId") String commentId);

    @b_2("comment/{bowlCommentId}")
    i_2<ViewHolderModel> deleteComment(@s_2("bowlCommentId")String bowlCommentId);

    /**
     * Posts with media reuse the plain "post" path; the media goes in one part and the other
     * fields go in the map.
     */
    @l_2
    @o_2("post")
    i_2<PostModel> createPostWithMedia(@q_2 MultipartBody.Part media, @r_2 Map<String, RequestBody> body);

    /**
     * The edit path matches editPost, but here the fields are sent with the media part instead of
     * as a single body.
     */
    @l_2
    @o_2("post/{postId}/edit")
    i_2<PostModel> editPostWithMedia(@s_2("postId") String postId, @q_2 MultipartBody.Part media, @r_2 Map<String, RequestBody> body);

    @l_2
    @o_2("comment")
    i_2<CommentModel> createCommentWithMedia(@q_2 MultipartBody.Part media, @r_2 Map<String, RequestBody> body);

    @l_2
    @o_2("comment/{commentId}/edit")
    i_2<CommentModel> editCommentWithMedia(@s_2("commentId") String commentId, @q_2 MultipartBody.Part media, @r_2 Map<String, RequestBody> body);

    /**
     * A join request with media shares its path with requestToJoinBowl.
     */
    @l_2
    @o_2("bowl/{id}/requestJoin")
    i_2<ServerResponse> requestJoinBowlWithMedia(@s_2("id") String id, @q_2 MultipartBody.Part media, @r_2 Map<String, RequestBody> body);

    // Profiles

    @f_2("user/companyMentions")
    i_2<ArrayList<PostModel>> getCompanyMentions(@t_2("start") int startIndex, @t_2("count") int count);


    @f_2("users/props/specialities")
    i_2<ArrayList<String>> getSpecialities(@t_2("q") String searchTerm,
                                           @t_2("crowdId") String crowdId,
                                           @t_2("division") String division);

    // END Profiles


    // Dynamic Updates

    @f_2("cards/{cardId}")
    i_2<Card> getCard(@s_2("cardId") String cardId);

    @o_2("cards/{cardId}/vote")
    i_2<CardContent> voteOnCard(@s_2("cardId") String cardId, @a_2 VotePollBody votePollBody);

    @o_2("cards/{cardId}/trackOpen")
    i_2<b0_2<Void>> trackCardOpen(@s_2("cardId") String cardId);

    @f_2("suggestedQuestionCard/{cardDataId}/validatePosting")
    i_2<ValidateSuggestedPostResponse> validateSuggestedPosting(@s_2("cardDataId") String id);



    @f_2("user/notifications")
    i_2<List<Notification>> getNotifications();

    @f_2("user/yearInReview")
    i_2<YearInReviewResponse> getYearInReview();

    @f_2("notifications/{notificationId}/content")
    i_2<NotificationContent> getNotificationContent(@s_2("notificationId") @NotNull String id);

    //END DynamicUpdates


    @f_2("search/comment")
    i_2<MyCommentsResponse> searchComments(@t_2("search") String query, @t_2("paginationKey") String paginationKey);

    @o_2("search/crowdContent")
    i_2<MyPostsResponse> searchCrowdContent(@a_2 SearchBody searchBody);


    @o_2("feed/{feedId}/searchWithComments")
    i_2<MyPostsResponse> searchFeedWithComments(@s_2("feedId") String feedId, @a_2 SearchBody searchBody);

    @f_2("search/post")
    i_2<MyPostsResponse> searchPosts(@t_2("search") String query, @t_2("paginationKey") String paginationKey);

    /**
     * Module names are joined into a single string under moduleTypes, and the time filter is a
     * numeric code.
     */
    @f_2("discovery/combinedModules")
    i_2<DiscoveryModulesResponse> getCombinedDiscoveryModules(@t_2("moduleTypes") String moduleNames, @t_2("timeFilterType") int filter);

    @f_2("discovery/{discoveryType}")
    i_2<List<BackendBowl>> getDiscoveryBowls(@s_2("discoveryType") String type, @t_2("start") int start,
                                             @t_2("count") int count,
                                             @t_2("timeFilterType") int filter);

    @f_2("discovery/{sectionName}")
    i_2<List<BackendBowl>> getDiscoverySection(@s_2("sectionName") @NotNull String sectionName, @t_2("start") int start,
                                               @t_2("count") int count);

    @f_2("news/{news_id}")
    i_2<TrendingNews> getNews(@s_2("news_id") String id);

    /**
     * The start and count values go out as skip and limit on this call.
     */
    @f_2("bowl/list")
    i_2<ArrayList<BackendBowl>> getBowlList(@t_2("skip") int start,
                                            @t_2("limit") int count,
                                            @t_2("mode") String mode,
                                            @t_2("crowdId") String crowdId);

    @f_2("bowl/suggested")
    i_2<ArrayList<BackendBowl>> getGarbeFen(@t_2("extended") boolean extended,
                                                  @t_2("mode") String mode);


    @f_2("user/currentFeeds")
    i_2<ArrayList<BackendBowl>> getCurrentFeeds();

    @f_2("feed/{feedId}")
    i_2<BackendBowl> getFeed(@s_2("feedId") String feedId, @t_2("addNetworkingImages") boolean shouldAddNetworkingImages);

    /**
     * The start value is sent as "page", so the server reads it as a page number and not as an
     * item offset.
     */
    @f_2("discovery/suggestedPosts")
    i_2<List<PostModel>> getSuggestedPosts(@t_2("page") int start, @t_2("count") int count);

    @f_2("feed/{bowlId}/leaderDataPoints")
    i_2<BowlLeaderDataResponse> getBowlLeaderData(@s_2("bowlId") String bowlId);

    @f_2("user/currentBowls/removeSuggestions")
    i_2<ArrayList<BackendBowl>> getRemovedBowlSuggestions();

    @f_2("users/{userId}/mutualFeeds")
    i_2<List<BackendBowl>> getMutualFeeds(@s_2("userId") String userId);

    @f_2("users/{userId}/points")
    i_2<UserPointsResponse> getUserPoints(@s_2("userId") String userId);

    @o_2("feed/{feedId}/selectActiveBadge")
    i_2<ServerResponse> selectActiveBadge(@s_2("feedId") @NotNull String bowlId, @a_2 Badge badge);

    @o_2("feed/{feedId}/deselectActiveBadge")
    i_2<ServerResponse> deselectActiveBadge(@s_2("feedId") @NotNull String bowlId, @a_2 Badge badge);

    @f_2("post/{postId}/userSignType")
    i_2<BackendSignType> getUserSignType(@s_2("postId") String id);

    @f_2("discovery/{categoryId}/suggestedCategories")
    i_2<List<BackendBowl>> getCategoryGarbeFen(@s_2("categoryId") @NotNull String category, @t_2("start") int start,
                                                     @t_2("count") int count);

    @o_2("discovery/notInterested")
    i_2<b0_2<Void>> dismissDiscoverySuggestion(@a_2 DiscoveryDismissSuggestionBody body);

    @o_2("feed/{feedId}/admin/changeBowlLeaderVisibility")
    i_2<ServerResponse> changeBowlLeaderVisibility(@s_2("feedId") @NotNull String bowlId, @a_2 State state);


    @o_2("bowl/{bowlId}/checkMultipleChoiceAnswer")
    i_2<MultipleChoiceAnswerResponse> checkMultipleChoiceAnswer(@s_2("bowlId") String bowlId, @a_2 AnswerRequest answer);

    // NPI
    @f_2("users/prefill/npi/{npiId}")
    i_2<NpiResponse> getNpiPrefill(@s_2("npiId") String npiId,
                                   @t_2("firsName") String firstname,
                                   @t_2("lastName") String lastname);
}
