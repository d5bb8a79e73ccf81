/*
 * Upgrades the on-device Realm schema through the DynamicRealm API when the stored schema version
 * is older than the configured one. The single migrate method reads the live schema once, then
 * runs version-gated blocks in ascending order, each creating classes or adding fields. Later
 * blocks rely on classes that earlier blocks create, such as PushSettings, MessageData and
 * RealmPostModel from the version 4 step, so the order of the blocks matters. Most steps first
 * check that the class exists and that the field is missing, so a schema that already has a change
 * is left as it is. The method ends by logging both versions.
 */
package com.vallevia.fishbowl.model.realm

import io.realm.DynamicRealm
import io.realm.FieldAttribute
import io.realm.RealmMigration
import java.util.Date
import logging.Logger

/**
 * Holds no state of its own; all work happens on the DynamicRealm passed to migrate.
 */
class FishbowlRealmMigration : RealmMigration {
    /**
     * Each step runs when oldVersion is at or below its number, so a database several
     * versions behind gets every later step in turn; versions 3, 13 and 14 have no step.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {

        // Every step below edits this one RealmSchema handle. schema.get returns null for an
        // absent class, which is why the code tests for null before each !!.
        val schema = realm.schema

        // Example: oldVersion 1 enters this block and every later one, while oldVersion 5 skips
        // the first three blocks and starts at the <= 5 block. The ?. skips the addition when
        // Notification is absent, but there is no hasField check here.
        if (oldVersion <= 1L) {
            schema.get("Notification")
                ?.addField("dateForSorting", Date::class.java)

        }
        if(oldVersion <= 2L){
            // Created without first checking whether the class exists. bowlId is the primary key,
            // so there is one row per bowl, and Int::class.java and Boolean::class.java give
            // required primitive columns.
            schema.create("BowlCurrentUserInformationRealm")
                .addField("bowlId",String::class.java,FieldAttribute.PRIMARY_KEY)
                .addField("numberOfReadMessages",Int::class.java)
                .addField("isNumberOfReadMessagesValid",Boolean::class.java)
                .addField("wasOpened",Boolean::class.java)
        }

        // The version 4 step builds a linked object graph. Each child class is created only if it
        // is absent, and its handle is kept in a local so that the parent classes below can link
        // to it.
        if(oldVersion <= 4L){
            if (schema.get("NavigationBarModel") != null &&
                !schema.get("NavigationBarModel")!!.hasField("threadId")) {
                schema
                    .get("NavigationBarModel")
                    ?.addField("threadId", String::class.java)
            }

            // Each local holds the new RealmObjectSchema when this run created the class, or null
            // when the class already existed. That null then stops any parent class below that
            // would link to it from being created.
            val sourceContent = if(schema.get("SourceContent") == null) {
                schema.create("SourceContent")
                    .addField("id", String::class.java)
                    .addField("type", String::class.java)
                }else null

            val sourceFeed = if(schema.get("SourceFeed") == null) {
                schema.create("SourceFeed")
                    .addField("id", String::class.java)
                    .addField("name", String::class.java)
                    .addField("iconUrl", String::class.java)
            }else null


            // Boolean::class.javaPrimitiveType is the primitive boolean type, so every push flag
            // is a required, non-null column.
            val pushSettings = if(schema.get("PushSettings") == null) {
                schema.create("PushSettings")
                    .addField("myPosts", Boolean::class.javaPrimitiveType)
                    .addField("trengingPosts", Boolean::class.javaPrimitiveType)
                    .addField("myPostUpvotes", Boolean::class.javaPrimitiveType)
                    .addField("myPostReplies", Boolean::class.javaPrimitiveType)
                    .addField("myCommentsUpvote", Boolean::class.javaPrimitiveType)
                    .addField("myCommentsReply", Boolean::class.javaPrimitiveType)
                    .addField("industryPosts", Boolean::class.javaPrimitiveType)
                    .addField("newMessage", Boolean::class.javaPrimitiveType)
            }else null

            val sign = if(schema.get("Sign") == null) {
                schema.create("Sign")
                    .addField("signTypeValue", String::class.java)
                    .addField("text", String::class.java)
            }else null

            // ThreadUser links to PushSettings and Sign, so it is created only when both were
            // created in this same run. If either already existed, ThreadUser is skipped, and so
            // is UserThreadModel.
            val threadUser = if(schema.get("ThreadUser") == null && pushSettings != null && sign != null) {
                schema.create("ThreadUser")
                    .addField("userId", String::class.java)
                    .addField("accepted", Boolean::class.java)
                    .addField("crowdName", String::class.java)
                    .addField("division", String::class.java)
                    .addRealmObjectField("pushSettings", pushSettings)
                    .addRealmObjectField("sign", sign)
                    .addField("internalUserId", String::class.java)
                    .addField("firstName", String::class.java)
                    .addField("lastName", String::class.java)
                    .addField("profileImageUrl", String::class.java)
            } else null

            val threadState = if(schema.get("ThreadState") == null) {
                schema.create("ThreadState")
                    .addField("firstMessageSent", Boolean::class.java)
                    .addField("lastInternalUserId", String::class.java)
                    .addField("lastMessage", String::class.java)
                    .addField("lastMessageDate", String::class.java)
                    .addField("lastUserSign", String::class.java)
            } else null

            // UserThreadModel needs all four child handles from this run and no existing class of
            // its own. users is a one-to-many list of ThreadUser, while the other three links are
            // single objects.
            if(sourceContent != null && sourceFeed != null && threadState != null && schema.get("UserThreadModel") == null && threadUser != null) {
                schema.create("UserThreadModel")
                    .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("date", String::class.java)
                    .addField("creatorId", String::class.java)
                    .addRealmObjectField("sourceContent", sourceContent)
                    .addRealmObjectField("sourceFeed", sourceFeed)
                    .addRealmListField("users", threadUser)
                    .addRealmObjectField("threadState", threadState)
                    .addField("lastSeenDate", String::class.java)
                    .addField("stateValue", Int::class.java)
            }

            val linkMetaData = if(schema.get("LinkMetaData") == null) {
                schema.create("LinkMetaData")
                    .addField("title", String::class.java)
                    .addField("metaType", Int::class.java)
                    .addField("description", String::class.java)
                    .addField("imageUrl", String::class.java)
                    .addField("domain", String::class.java)
                    .addField("url", String::class.java)
            } else null

            // FeedItemPayload links to LinkMetaData, so it is created only when LinkMetaData was
            // just created here.
            val feedItemPayload = if(schema.get("FeedItemPayload") == null && linkMetaData != null) {
                schema.create("FeedItemPayload")
                    .addField("url", String::class.java)
                    .addField("thumbnailUrl", String::class.java)
                    .addField("text", String::class.java)
                    .addField("duration", String::class.java)
                    .addField("subtitle", String::class.java)
                    .addField("width", Int::class.java)
                    .addField("height", Int::class.java)
                    .addRealmObjectField("linkMetaData", linkMetaData)
            } else null

            // If FeedItemPayload already existed, RealmPostModel stays absent, and the version 7
            // and 15 steps then do nothing because they require this class to exist.
            if(feedItemPayload != null && schema.get("RealmPostModel") == null) {
                schema.create("RealmPostModel")
                    .addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("postId", String::class.java)
                    .addField("userId", String::class.java)
                    .addField("feedId", String::class.java)
                    .addField("commentsCount", Int::class.java)
                    .addField("likesCount", Int::class.java)
                    .addField("text", String::class.java)
                    .addField("signTypeText", String::class.java)
                    .addField("firstName", String::class.java)
                    .addField("signType", String::class.java)
                    .addField("lastName", String::class.java)
                    .addField("professionalTitle", String::class.java)
                    .addField("msgType", Int::class.java)
                    .addRealmObjectField("payload", feedItemPayload)
            }

            // The remaining classes in this step have no links and are each created only if
            // missing, independent of the graph above.
            if(schema.get("User") == null) {
                schema.create("User")
                    .addField("userId", String::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("firstName", String::class.java)
                    .addField("lastName", String::class.java)
                    .addField("companyName", String::class.java)
                    .addField("profileImageUrl", String::class.java)
            }

            if(schema.get("ThreadConfiguration") == null) {
                // This class is keyed by an Int primary key rather than a String, matching the
                // @PrimaryKey id in ThreadConfiguration.
                schema.create("ThreadConfiguration")
                    .addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    .addField("maxCountOfThreads", Int::class.java)
                    .addField("currentThreadNumbers", Int::class.java)
                    .addField("minLoveScore", Int::class.java)
                    .addField("initialPostingTime", Int::class.java)
            }

            if(schema.get("UserBowls") == null) {
                schema.create("UserBowls")
                    .addField("bowlId", String::class.java, FieldAttribute.PRIMARY_KEY)
            }

            if(schema.get("MessageData") == null){
                schema.create("MessageData")
                    .addField("type",Int::class.java)
                    .addField("text",String::class.java)
                    .addField("profileId",String::class.java)
                    .addField("postId",String::class.java)
                    .addField("commentId",String::class.java)
                    .addField("messageSubType",Int::class.java)
            }
        }

        // The two PushSettings flags are checked separately, so a schema that already has one of
        // them still gets the other. Both are required primitive booleans.
        if(oldVersion <= 5L){
            if (schema.get("PushSettings") != null &&
                !schema.get("PushSettings")!!.hasField("newPosts")) {
                schema
                    .get("PushSettings")
                    ?.addField("newPosts", Boolean::class.java)
            }

            if (schema.get("PushSettings") != null && !schema.get("PushSettings")!!.hasField("netWorking")) {
                schema.get("PushSettings")?.addField("netWorking", Boolean::class.java)
            }
        }

        if(oldVersion <= 6L) {

            // The version 6 step creates ContactHashModel and NavigationPayload only when each is
            // missing.
            if(schema.get("ContactHashModel") == null) {
                schema.create("ContactHashModel")
                    .addField("hash", String::class.java)
            }

            // Long::class.java is the primitive long, so timestamp starts as a required field. The
            // handle is null if NavigationPayload already existed, and the navigations list below
            // then is not added.
            val navigationPayload = if(schema.get("NavigationPayload") == null) {
                schema.create("NavigationPayload")
                    .addField("id", String::class.java)
                    .addField("page", String::class.java)
                    .addField("timestamp", Long::class.java)
            } else null

            // This if has no braces, so it governs only the inner if. navigations is added only
            // when Notification exists, NavigationPayload was created in this run, and the field
            // is missing.
            if(schema.get("Notification") != null && navigationPayload != null)
                // When this branch is skipped, timestamp keeps the required flag set at creation,
                // even though the model declares it as Long?.
                if(!schema.get("Notification")!!.hasField("navigations")) {
                // timestamp becomes nullable
                navigationPayload
                    .setRequired("timestamp", false)

                schema
                    .get("Notification")
                    ?.addRealmListField("navigations", navigationPayload)
            }
        }

        // The steps for versions 7 through 11 each add plain columns to an existing class and skip
        // any field already present, so nothing happens when the class is absent.
        if(oldVersion <= 7L){
            if (schema.get("RealmPostModel") != null &&
                !schema.get("RealmPostModel")!!.hasField("profileImageUrl")) {
                schema
                    .get("RealmPostModel")
                    ?.addField("profileImageUrl",String::class.java)
            }
        }

        if(oldVersion <= 8L){
            // userSign is a nullable String column on MessageData, the class the version 4 step
            // creates.
            if(schema.get("MessageData") != null &&
                !schema.get("MessageData")!!.hasField("userSign")){
                schema
                    .get("MessageData")
                    ?.addField("userSign", String::class.java)
            }
        }

        if (oldVersion <= 9L){
            // The three Notification fields are each checked on their own, so a schema that
            // already has some of them gets only the missing ones.
            if (schema.get("Notification") != null){
                if (!schema.get("Notification")!!.hasField("backgroundIcon")) {
                    schema
                        .get("Notification")
                        ?.addField("backgroundIcon", String::class.java)
                }
                // Boolean::class.java is the primitive type here, so shouldDisplayInitials is a
                // required column, unlike the two String fields beside it.
                if (!schema.get("Notification")!!.hasField("shouldDisplayInitials")) {
                    schema
                        .get("Notification")
                        ?.addField("shouldDisplayInitials", Boolean::class.java)
                }
                if (!schema.get("Notification")!!.hasField("userInitials")) {
                    schema
                        .get("Notification")
                        ?.addField("userInitials", String::class.java)

                }
            }
        }

        if (oldVersion <= 10L){
            // This adds a required primitive boolean column.
            if (schema.get("Notification") != null && !schema.get("Notification")!!.hasField("isNotificationIconUserPicture")) {
                schema
                    .get("Notification")
                    ?.addField("isNotificationIconUserPicture", Boolean::class.java)
            }
        }

        if (oldVersion <= 11L){
            // notificationType is a required primitive int column.
            if (schema.get("Notification") != null && !schema.get("Notification")!!.hasField("notificationType")){
                schema
                    .get("Notification")
                    ?.addField("notificationType", Int::class.java)
            }
        }

        // Runs only when UserThreadModel exists, and removes that class.
        if (oldVersion <= 12L) {
            // The classes that UserThreadModel linked to, such as ThreadUser, SourceContent and
            // ThreadState, are left in the schema.
            if(schema.get("UserThreadModel") != null) {
                schema.remove("UserThreadModel")
            }
        }

        // Integer::class.java is the boxed Java type, so signAccent is an optional integer column
        // that can hold null, unlike the Int::class.java columns above.
        if(oldVersion <= 15L){
            if (schema.get("RealmPostModel") != null &&
                !schema.get("RealmPostModel")!!.hasField("signAccent")) {
                schema
                    .get("RealmPostModel")
                    ?.addField("signAccent", Integer::class.java)
            }
        }

        // Reached only after every applicable step has finished; an exception thrown by any schema
        // call ends the method before this log line.
        Logger.d("old: $oldVersion, new: $newVersion")
    }
}
