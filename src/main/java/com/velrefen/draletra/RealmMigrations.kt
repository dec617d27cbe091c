/*
 * Upgrades a stored Realm database from the schema version it was written with to the version the
 * app opens it with, using Realm's dynamic schema API. A single counter starts at oldVersion and
 * passes down a chain of if blocks. Each block edits the schema for one version, or a small range
 * of versions, and then raises the counter, so a file at version 0 runs every block in order
 * within one call. From 30 onward, a while loop with a when makes one step per pass until the
 * counter reaches newVersion. The steps add or remove classes and fields, and step 32 also
 * rewrites stored BookModel data through the private extension at the end.
 */
package com.velrefen.draletra

import io.realm.DynamicRealm
import io.realm.DynamicRealmObject
import io.realm.FieldAttribute
import io.realm.RealmMigration

/**
 * Holds no fields, so all progress through one migration lives in the local counter inside
 * migrate, and one instance can serve any number of opens.
 */
class RealmMigrations: RealmMigration {

    /**
     * oldVersion picks the first block that applies, while newVersion only bounds the while loop
     * at the end. The fixed blocks therefore run up to 30 whatever newVersion is. Example:
     * oldVersion 27 with newVersion 35 runs the 27, 28 and 29 blocks, then loop cases 30 through
     * 34, and ends at 35.
     */
    override fun migrate(realm: DynamicRealm, oldVersion: Long, newVersion: Long) {
        // Every edit goes through this one schema object. get returns null for a class that is not
        // present, which is why most later calls use ?. and quietly skip their work in that case.
        val schema = realm.schema
        // Mutable copy of oldVersion. Each block compares against it and then advances it, so one
        // call can chain from any old version through every later step.
        var version = oldVersion

        // Builds the whole base schema. Classes that later blocks look up with get, such as
        // BookModel and GoalModel, must exist by the time those blocks run.
        if (version == 0L) {

            // Primitive classes such as Long::class.javaPrimitiveType are created as non-null
            // fields. That is why dateAdded needs setNullable(true) to hold no date, while
            // syncDate stays required. String fields are nullable by default, so
            // setNullable(false) is what makes the localId key required.
            schema.create("QuoteModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .setNullable("localId", false)
                .addField("quote", String::class.java)
                .addField("imageByte", String::class.java)
                .addField("title", String::class.java)
                .addField("dateAdded", Long::class.javaPrimitiveType)
                .setNullable("dateAdded", true)
                .addField("pageNumber", String::class.java)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)


            // Laid out like QuoteModel: a required String key, a nullable primitive dateAdded, and
            // required isDeleted and syncDate. dateAddedString is a separate text field next to
            // dateAdded.
            schema.create("ThoughtModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .setNullable("localId", false)
                .addField("thought", String::class.java)
                .addField("pageNumber", String::class.java)
                .addField("dateAdded", Long::class.javaPrimitiveType)
                .setNullable("dateAdded", true)
                .addField("title", String::class.java)
                .addField("dateAddedString", String::class.java)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)



            // Passing FieldAttribute.REQUIRED at creation has the same effect as the addField plus
            // setNullable(false) pair used for the other keys.
            schema.create("DefinitionModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                .addField("word", String::class.java)
                .addField("definition", String::class.java)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)
                .addField("dateAdded", Long::class.javaPrimitiveType)
                .setNullable("dateAdded", true)

            // In Kotlin, Int::class.java is the primitive int, so numberOfPages stays required.
            // The six timestamp longs are relaxed to nullable one at a time; syncDate is left
            // required.
            schema.create("ReadingSessionModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .setNullable("localId", false)
                .addField("numberOfPages", Int::class.java)
                .addField("readTime", Long::class.javaPrimitiveType)
                .setNullable("readTime", true)
                .addField("startDate", Long::class.javaPrimitiveType)
                .setNullable("startDate", true)
                .addField("dateAdded", Long::class.javaPrimitiveType)
                .setNullable("dateAdded", true)
                .addField("createdAt", Long::class.javaPrimitiveType)
                .setNullable("createdAt", true)
                .addField("endDate", Long::class.javaPrimitiveType)
                .setNullable("endDate", true)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)
                .addField("readTimeString", String::class.java)

            // Created after the four models above because addRealmListField and
            // addRealmObjectField take their targets from schema.get, which must already find
            // those classes. Boolean::class.java and Int::class.java are primitives here, so
            // borrowed, basePages and the other flags are required, while rating, totalPages and
            // creationDate are relaxed to nullable. collectionsId is a list of plain strings, not
            // links.
            schema.create("BookModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("name", String::class.java)
                .addField("imageBytes", String::class.java)
                .addField("creationDate", Long::class.javaPrimitiveType)
                .setNullable("creationDate", true)
                .addField("coverUrl", String::class.java)
                .addField("author", String::class.java)
                .addField("rating", Int::class.java)
                .setNullable("rating", true)
                .addRealmListField("collectionsId", String::class.java)
                .addField("totalPages", Int::class.java)
                .setNullable("totalPages", true)
                .addRealmListField("sessionList", schema.get("ReadingSessionModel"))
                .addRealmListField("quoteList", schema.get("QuoteModel"))
                .addRealmListField("thoughtList", schema.get("ThoughtModel"))
                .addRealmListField("definitionList", schema.get("DefinitionModel"))
                .addField("borrowed", Boolean::class.java)
                .addField("borrowedToWhom", String::class.java)
                .addField("isBookFinsihed", Boolean::class.java)
                .addField("isPercentageMode", Boolean::class.java)
                .addField("isBookAbandoned", Boolean::class.java)
                .addField("lended", Boolean::class.java)
                .addField("lendedToWhom", String::class.java)
                .addField("basePages", Int::class.java)
                .addField("imageUrl", String::class.java)
                .addField("syncDate", Long::class.javaPrimitiveType)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("isSaved", Boolean::class.javaPrimitiveType)
                .addField("manualFinishDate", String::class.java)
                .addRealmObjectField("lastSession", schema.get("ReadingSessionModel"))

            // numberGoal, progress and the three dates are the only nullable fields besides the
            // String key. The boolean flags and syncDate stay required.
            schema.create("GoalModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .setNullable("localId", false)
                .addField("numberGoal", Int::class.java)
                .setNullable("numberGoal", true)
                .addField("progress", Int::class.java)
                .setNullable("progress", true)
                .addField("finishDate", Long::class.javaPrimitiveType)
                .setNullable("finishDate", true)
                .addField("startDate", Long::class.javaPrimitiveType)
                .setNullable("startDate", true)
                .addField("endDate", Long::class.javaPrimitiveType)
                .setNullable("endDate", true)
                .addField("isActive", Boolean::class.javaPrimitiveType)
                .addField("isFailed", Boolean::class.javaPrimitiveType)
                .addField("isMonthlyGoal", Boolean::class.javaPrimitiveType)
                .addField("isHourGoal", Boolean::class.javaPrimitiveType)
                .addField("isSaved", Boolean::class.javaPrimitiveType)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)

            // Links to no other class; achiId is held as a plain String. unlockedDate is the only
            // nullable number.
            schema.create("EarnedAchiModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("achiId", String::class.java)
                .addField("unlockedDate", Long::class.javaPrimitiveType)
                .setNullable("unlockedDate", true)
                .addField("isSaved", Boolean::class.javaPrimitiveType)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)

            // bookCount is made nullable. isSelected, isDeleted, isSaved and syncDate are
            // primitives and stay required.
            schema.create("CollectionModel")
                .addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                .addField("name", String::class.java)
                .addField("bookCount", Int::class.java)
                .setNullable("bookCount", true)
                .addField("isSelected", Boolean::class.javaPrimitiveType)
                .addField("isDeleted", Boolean::class.javaPrimitiveType)
                .addField("syncDate", Long::class.javaPrimitiveType)
                .addField("isSaved", Boolean::class.javaPrimitiveType)


            // Raises 0 to 1, so the version 1 block below runs in the same call.
            version++
        }

        if (version == 1L) {
            // The base block does not create AchiModel, so for a file coming from 0, get finds it
            // only if it already existed. Otherwise ?. turns this step into nothing, but the
            // counter still advances.
            val achiSchema = schema.get("AchiModel")

            // Int::class.java is the primitive int, so order is added as a required field.
            achiSchema?.addField("order", Int::class.java)

            version++
        }

        if (version == 2L) {
            val bookSchema = schema.get("BookModel")

            // In Kotlin, Long::class.java is also the primitive long, so goalReminder needs the
            // chained setNullable(true). ?. skips both calls when BookModel is missing.
            bookSchema?.addField("goalReminder", Long::class.java)?.setNullable("goalReminder", true)

            version++
        }

        if (version == 3L) {
            val quoteSchema = schema.get("QuoteModel")

            // photoUrl is a String and nullable by default, so no setNullable follows.
            quoteSchema?.addField("photoUrl", String::class.java)

            version++
        }

        if (version == 4L) {
            val bookSchema = schema.get("BookModel")
            // Drops the single lastSession link to ReadingSessionModel that the base block
            // created. The sessionList list field is left in place.
            bookSchema?.removeField("lastSession")
            version++
        }

        // Gives each of the four child types its own bookId string, alongside the BookModel list
        // fields that already link to them. Each lookup is separate, so a missing class skips only
        // its own addition.
        if (version == 5L) {
            val quoteSchema = schema.get("QuoteModel")

            quoteSchema?.addField("bookId", String::class.java)

            val readingSession = schema.get("ReadingSessionModel")

            readingSession?.addField("bookId", String::class.java)

            val thoughtSchema = schema.get("ThoughtModel")

            thoughtSchema?.addField("bookId", String::class.java)

            val definitionSchema = schema.get("DefinitionModel")

            definitionSchema?.addField("bookId", String::class.java)

            version++
        }

        if (version == 6L) {
            val bookSchema = schema.get("BookModel")

            // isAudioBook is added as a required boolean. setNullable applies to the field it
            // names, so only currentPage becomes nullable.
            bookSchema?.addField("isAudioBook", Boolean::class.java)?.
                addField("currentPage", Int::class.java)?.
                    setNullable("currentPage", true)

            version++
        }

        if (version == 7L) {
            val schemaModel = schema.get("GoalModel")

            // didInform is added as a required boolean on GoalModel.
            schemaModel?.addField("didInform", Boolean::class.java)

            version++
        }

        if (version == 8L) {
            val schemaModel = schema.get("GoalModel")

            // All four fields are nullable Strings. Each addField returns the same schema, so the
            // whole chain lands on GoalModel.
            schemaModel?.addField("goalType", String::class.java)?.
                    addField("yearlyGoalType", String::class.java)?.
                addField("monthlyGoalType", String::class.java)?.
                addField("dailyGoalType", String::class.java)

            version++
        }

        // No block handles version 9. The version 8 step leaves version at 9, which only the range
        // check below picks up. A file at 10 gets startDate and dalmeFenDateInLong here, moves
        // to 11, and the next block removes both and adds bookStartDate and dalmeFenInLong.
        // Values in the removed fields are not copied across.
        if (version == 10L) {
            val bookModel = schema.get("BookModel")

            bookModel?.addField("startDate", String::class.java)?.
                addField("dalmeFenDateInLong", Long::class.java)?.
                    setNullable("dalmeFenDateInLong", true)

            version++
        }

        // 8 never arrives here, because the version 8 block has already moved it to 9. In
        // practice, 9, 11 and 12 enter, and 11 also covers files that were at 10 and passed the
        // block above. The range 8..12L is a Long range, so the Long counter compares directly.
        if (version in 8..12L) {
            // Each change sits in its own try. If one call throws, for example because the field
            // is already gone, the exception is printed and the next change still runs.
            try {
                val bookModel = schema.get("BookModel")

                bookModel?.removeField("startDate")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                val bookModel = schema.get("BookModel")

                bookModel?.removeField("dalmeFenDateInLong")
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // bookStartDate keeps the String type that startDate had, and dalmeFenInLong is a
            // nullable long like dalmeFenDateInLong, so only the names differ.
            try {
                val bookModel = schema.get("BookModel")

                bookModel?.addField("bookStartDate", String::class.java)?.
                    addField("dalmeFenInLong", Long::class.java)?.
                        setNullable("dalmeFenInLong", true)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Assigned rather than incremented, so 9, 11 and 12 all continue from 13 regardless of
            // which of the three tries succeeded.
            version = 13L
        }

        // Accepts both 13 and 14. Each create is wrapped in a try because it throws when the class
        // is already present, and such a failure is only printed before the counter moves on.
        if (version == 13L || version == 14L) {
            try {
                // The Int primary key id is made nullable, so the key itself accepts null. Every
                // other number and flag in this class is relaxed the same way.
                schema.create("StorePrefsModel")
                    ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.setNullable("id", true)
                    ?.addField("diamonds", Int::class.java)
                    ?.setNullable("diamonds", true)
                    ?.addField("tutorialDismissed", Boolean::class.java)
                    ?.setNullable("tutorialDismissed", true)
                    ?.addField("unlockedBooks", Int::class.java)
                    ?.setNullable("unlockedBooks", true)
                    ?.addField("didUserRateApp", Boolean::class.java)
                    ?.setNullable("didUserRateApp", true)
                    ?.addField("shouldSaveCostumes", Boolean::class.java)
                    ?.setNullable("shouldSaveCostumes", true)
                    ?.addField("lastDiamondsGaveTime", Long::class.javaPrimitiveType)
                    ?.setNullable("lastDiamondsGaveTime", true)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            try {
                // costumeName is a String primary key. costumeIcon is the only field left at the
                // String default, and the primitive flags and price are made nullable.
                schema.create("StoreBlooCostumeModel")
                    ?.addField("costumeName", String::class.java, FieldAttribute.PRIMARY_KEY)
                    ?.addField("isDefault", Boolean::class.java)
                    ?.setNullable("isDefault", true)
                    ?.addField("isActive", Boolean::class.java)
                    ?.setNullable("isActive", true)
                    ?.addField("price", Int::class.java)
                    ?.setNullable("price", true)
                    ?.addField("isUnlocked", Boolean::class.java)
                    ?.setNullable("isUnlocked", true)
                    ?.addField("costumeIcon", String::class.java)

            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Set directly, so 13 and 14 both land on the 15 step next.
            version = 15L
        }

        if (version == 15L) {
            // Unlike the 13/14 step, these two creates are not inside a try, so an exception from
            // either leaves migrate. prompts is a list of plain strings; step 20 later adds
            // promptsList as a list of linked objects.
            schema.create("CalrenixModel")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
                ?.addField("userId", String::class.java)
                ?.addField("calrenixName", String::class.java)
                ?.addField("calrenixDescription", String::class.java)
                ?.addField("status", String::class.java)
                ?.addField("imageName", String::class.java)
                ?.addField("bookGoal", Int::class.java)
                ?.setNullable("bookGoal", true)
                ?.addField("pagesGoal", Int::class.java)
                ?.setNullable("pagesGoal", true)
                ?.addField("timeGoal", Int::class.java)
                ?.setNullable("timeGoal", true)
                ?.addField("startDate", Long::class.javaPrimitiveType)
                ?.setNullable("startDate", true)
                ?.addField("endDate", Long::class.javaPrimitiveType)
                ?.setNullable("endDate", true)
                ?.addRealmListField("prompts", String::class.java)
                ?.addField("active", Boolean::class.javaPrimitiveType)
                ?.addField("featured", Boolean::class.javaPrimitiveType)
                ?.addField("syncDate", Long::class.javaPrimitiveType)
                ?.setNullable("syncDate", true)
                ?.addField("registered", Boolean::class.java)
                ?.addField("imageBytes", String::class.java)
                ?.addField("draletraCalrenix", Boolean::class.java)
                ?.addField("reminderActive", Boolean::class.java)
                ?.addField("reminderRequestCode", Int::class.java)?.setNullable("reminderRequestCode", true)


            // email is forced non-nullable while the primary key calrenixId is a nullable Int.
            // isPro and updatedPro are required booleans.
            schema.create("CalrenixRegisterUserRealm")
                ?.addField("calrenixId", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("calrenixId", true)
                ?.addField("email", String::class.java)?.setNullable("email", false)
                ?.addField("isPro", Boolean::class.java)?.
                    addField("updatedPro", Boolean::class.java)
            version = 16L
        }

        if (version == 16L) {
            // doNotFinish is a required boolean on BookModel.
            schema.get("BookModel")?.addField("doNotFinish", Boolean::class.java)

            version = 17L
        }

        if (version == 17L) {
            // addTime is a nullable long on GoalModel.
            schema.get("GoalModel")?.addField("addTime", Long::class.java)?.setNullable("addTime", true)

            version = 18L
        }

        // The two blocks above always move 16 and 17 on to 18, so in practice only 18 enters here,
        // and the wider range acts like an equality check.
        if (version in 16L..18L){
            // ratingFloat is added beside the older Int rating field, which is left as it is.
            schema.get("BookModel")?.addField("ratingFloat", Float::class.java)?.setNullable("ratingFloat", true)

            version = 19L
        }

        // Likewise, only 19 arrives here, from the block above. orderInList is a required int.
        if (version in 16L..19L){
            schema.get("CollectionModel")?.addField("orderInList", Int::class.java)

            version = 20L
        }

        // Only 20 reaches this point, since 19 was moved on to 20 just above.
        if (version in 19L..20L) {

            // Created before CalrenixModel gets promptsList, because the link target is looked up
            // with schema.get on the next statement.
            schema.create("CalrenixPrompt")
                ?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setRequired("id", true)
                ?.addField("prompt", String::class.java)
                ?.setRequired("prompt", true)
                ?.addField("checked", Boolean::class.java)

            // promptsList links to CalrenixPrompt objects. The older prompts string list stays on
            // the class next to it.
            schema.get("CalrenixModel")
                ?.addRealmListField("promptsList", schema.get("CalrenixPrompt"))


            schema.get("BookModel")
                ?.addField("defaultBook", Boolean::class.java)

            // wasDataCombined is a required boolean. ?. skips it if StorePrefsModel was never
            // created, for example when the earlier create failed and was only printed.
            schema.get("StorePrefsModel")
                ?.addField("wasDataCombined", Boolean::class.java)

            version = 21L

        }
        if (version == 21L) {

            // Refers to its book only through a bookId string. ratingType, the primitive float
            // rating and orderInList are all required.
            schema.create("RatingModel")
                ?.addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("bookId", String::class.java)
                ?.addField("ratingType", Int::class.java)
                ?.addField("rating", Float::class.java)
                ?.addField("orderInList", Int::class.java)

            version = 22L
        }

        if (version == 22L) {
            // readTimes on BookModel is a required int, while the field with the same name on
            // ReadAgainBook below is nullable.
            schema.get("BookModel")
                ?.addField("readTimes", Int::class.java)

            // Keyed by bookId, so each book id can own at most one row. syncDate here is nullable,
            // unlike the syncDate fields of the base classes.
            schema.create("ReadAgainBook")
                ?.addField("bookId", String::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("bookName", String::class.java)
                ?.addField("bookAuthor", String::class.java)
                ?.addField("readTimes", Int::class.java)
                ?.setNullable("readTimes", true)
                ?.addField("syncDate", Long::class.java)
                ?.setNullable("syncDate", true)

            version = 23L
        }

        if (version == 23L) {

            // date is held as text. isRepair and wasUploaded are nullable booleans.
            schema.create("FenleTraRepairFreeze")
                ?.addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("date", String::class.java)
                ?.addField("isRepair", Boolean::class.java)
                ?.setNullable("isRepair", true)
                ?.addField("wasUploaded", Boolean::class.java)
                ?.setNullable("wasUploaded", true)


            // An Int primary key and three required longs, since Long::class.java is the primitive
            // long and no setNullable follows.
            schema.create("NotificationsModel")
                ?.addField("localId", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("shareCalendarTriggerMillis", Long::class.java)
                ?.addField("shareReportTriggerMillis", Long::class.java)
                ?.addField("triggerDayMillis", Long::class.java)


            version = 24L
        }

        if (version == 24L) {
            // shouldSaveNewCostumes is nullable and sits beside the older shouldSaveCostumes field
            // on the same class.
            schema.get("StorePrefsModel")
                ?.addField("shouldSaveNewCostumes", Boolean::class.java)
                ?.setNullable("shouldSaveNewCostumes", true)


            // A required String key plus a list of plain string ids. Steps 27, 29 and 34 extend
            // this class, so it must be created before they run.
            schema.create("UserProperties")
                ?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setRequired("id", true)
                ?.addRealmListField("readathonsIds", String::class.java)

            version = 25L
        }

        // The block above has already moved 24 to 25, so only 25 enters in practice. isNew is a
        // nullable boolean on the costume class.
        if (version == 24L || version == 25L) {
            schema?.get("StoreBlooCostumeModel")
                ?.addField("isNew", Boolean::class.java)
                ?.setNullable("isNew", true)

            version = 26L
        }

        if (version == 26L) {
            // review is a nullable String on BookModel.
            schema?.get("BookModel")
                ?.addField("review", String::class.java)


            version = 27L
        }

        if (version == 27L) {
            // UserProperties comes from the step 24 block; if it is absent, ?. skips both String
            // fields.
            schema?.get("UserProperties")
                ?.addField("selectedBookId", String::class.java)
                ?.addField("selectedCollectionId", String::class.java)

            // localPlaceHolderResource is a nullable int.
            schema?.get("BookModel")
                ?.addField("localPlaceHolderResource", Int::class.java)
                ?.setNullable("localPlaceHolderResource", true)

            version = 28L
        }

        // Creates two progress-screen settings classes and a reminder class. It also adds genres
        // to BookModel and image fields to CalrenixModel and StoreBlooCostumeModel.
        if (version == 28L) {

            // The Int primary key stays required, while every flag, the year and both dates are
            // made nullable. selectedCollectionId is a plain String.
            schema?.create("ProgressScreenUserProperties")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("showGraph", Boolean::class.java)
                ?.setNullable("showGraph", true)
                ?.addField("showPagesRead", Boolean::class.java)
                ?.setNullable("showPagesRead", true)
                ?.addField("showTimeRead", Boolean::class.java)
                ?.setNullable("showTimeRead", true)
                ?.addField("showBooksRead", Boolean::class.java)
                ?.setNullable("showBooksRead", true)
                ?.addField("showBookRating", Boolean::class.java)
                ?.setNullable("showBookRating", true)
                ?.addField("showBookTypes", Boolean::class.java)
                ?.setNullable("showBookTypes", true)
                ?.addField("showBestDay", Boolean::class.java)
                ?.setNullable("showBestDay", true)
                ?.addField("showLongestStreak", Boolean::class.java)
                ?.setNullable("showLongestStreak", true)
                ?.addField("showTotalReadingDays", Boolean::class.java)
                ?.setNullable("showTotalReadingDays", true)
                ?.addField("showReadingSpeed", Boolean::class.java)
                ?.setNullable("showReadingSpeed", true)
                ?.addField("showSinceLastSession", Boolean::class.java)
                ?.setNullable("showSinceLastSession", true)
                ?.addField("showBookGenres", Boolean::class.java)
                ?.setNullable("showBookGenres", true)
                ?.addField("showReadathons", Boolean::class.java)
                ?.setNullable("showReadathons", true)
                ?.addField("showAchievements", Boolean::class.java)
                ?.setNullable("showAchievements", true)
                ?.addField("customStatsTimeSelected", Boolean::class.java)
                ?.setNullable("customStatsTimeSelected", true)
                ?.addField("statsSelectedYear", Int::class.java)
                ?.setNullable("statsSelectedYear", true)
                ?.addField("statsStartDate", Long::class.java)
                ?.setNullable("statsStartDate", true)
                ?.addField("statsEndDate", Long::class.java)
                ?.setNullable("statsEndDate", true)
                ?.addField("selectedCollectionId", String::class.java)
                ?.addField("readingStatsWeekSelected", Boolean::class.java)
                ?.setNullable("readingStatsWeekSelected", true)
                ?.addField("readingStatsPagesSelected", Boolean::class.java)
                ?.setNullable("readingStatsPagesSelected", true)

            // Holds one nullable int per name, and most names mirror the show flags of the class
            // above. The Int key stays required.
            schema?.create("ProgressScreenViewsPosition")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.addField("pagesRead", Int::class.java)
                ?.setNullable("pagesRead", true)
                ?.addField("timeRead", Int::class.java)
                ?.setNullable("timeRead", true)
                ?.addField("booksRead", Int::class.java)
                ?.setNullable("booksRead", true)
                ?.addField("bookRating", Int::class.java)
                ?.setNullable("bookRating", true)
                ?.addField("bookTypes", Int::class.java)
                ?.setNullable("bookTypes", true)
                ?.addField("bestDay", Int::class.java)
                ?.setNullable("bestDay", true)
                ?.addField("longestStreak", Int::class.java)
                ?.setNullable("longestStreak", true)
                ?.addField("readingDays", Int::class.java)
                ?.setNullable("readingDays", true)
                ?.addField("readingSpeed", Int::class.java)
                ?.setNullable("readingSpeed", true)
                ?.addField("lastSession", Int::class.java)
                ?.setNullable("lastSession", true)
                ?.addField("bookGenres", Int::class.java)
                ?.setNullable("bookGenres", true)
                ?.addField("readathons", Int::class.java)
                ?.setNullable("readathons", true)
                ?.addField("achievements", Int::class.java)
                ?.setNullable("achievements", true)
                ?.addField("readingStats", Int::class.java)
                ?.setNullable("readingStats", true)
                ?.addField("periodSelector", Int::class.java)
                ?.setNullable("periodSelector", true)
                ?.addField("calendar", Int::class.java)
                ?.setNullable("calendar", true)

            // genres is a list of plain strings.
            schema?.get("BookModel")
                ?.addRealmListField("genres", String::class.java)

            // Unlike the two classes above, this Int key is made nullable. reminders is a string
            // list and time a plain String.
            schema?.create("ReminderSettings")
                ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY)
                ?.setNullable("id", true)
                ?.addField("isSet", Boolean::class.java)
                ?.setNullable("isSet", true)
                ?.addField("millis", Long::class.java)
                ?.setNullable("millis", true)
                ?.addRealmListField("reminders", String::class.java)
                ?.addField("time", String::class.java)
                ?.addField("pendingIntentReceiverCode", Int::class.java)
                ?.setNullable("pendingIntentReceiverCode", true)


            schema?.get("CalrenixModel")
                ?.addField("blogPostUrl", String::class.java)
                ?.addField("costumeImage", String::class.java)

            // Both image fields are nullable Strings.
            schema?.get("StoreBlooCostumeModel")
                ?.addField("imageAbsPath", String::class.java)
                ?.addField("imageUrl", String::class.java)


            version = 29L
        }

        if (version == 29L) {

            // The same pair of image String fields goes onto BookModel here and onto CalrenixModel
            // next.
            schema?.get("BookModel")
                ?.addField("localImageName", String::class.java)
                ?.addField("parseImageUrl", String::class.java)


            schema?.get("CalrenixModel")
                ?.addField("localImageName", String::class.java)
                ?.addField("parseImageUrl", String::class.java)

            // proEndDateMillis is a nullable long.
            schema?.get("UserProperties")
                ?.addField("proEndDateMillis", Long::class.java)
                ?.setNullable("proEndDateMillis", true)

            // 30 is the last value the fixed blocks produce; every later step is handled by the
            // loop below.
            version = 30L
        }

        // Runs only while the counter is below newVersion, so a file already at newVersion skips
        // it. A file whose oldVersion is 30 or more skips every if above and starts here. Each
        // handled case adds one, so going from 30 to a newVersion of 35 takes five passes.
        while (version < newVersion) {
            when (version) {
                30L -> {
                    val bookModel = schema.get("BookModel")
                    bookModel?.let {
                        // Every field is guarded by hasField, so this step can meet a file that
                        // already has some of these fields without addField failing on a
                        // duplicate.
                        if (!bookModel.hasField("isOnSocial")) {
                            // isOnSocial is a required boolean; the other six fields are nullable
                            // Strings.
                            bookModel.addField("isOnSocial", Boolean::class.java)
                        }

                        if (!bookModel.hasField("isbn")) {
                            bookModel.addField("isbn", String::class.java)
                        }

                        if (!bookModel.hasField("publisher")) {
                            bookModel.addField("publisher", String::class.java)
                        }

                        if (!bookModel.hasField("description")) {
                            bookModel.addField("description", String::class.java)
                        }

                        if (!bookModel.hasField("language")) {
                            bookModel.addField("language", String::class.java)
                        }

                        if (!bookModel.hasField("publishedDate")) {
                            bookModel.addField("publishedDate", String::class.java)
                        }

                        if (!bookModel.hasField("editorsNote")) {
                            bookModel.addField("editorsNote", String::class.java)
                        }
                    }

                    version += 1
                }
                31L -> {
                    val bookModel = schema.get("BookModel")
                    // Both audio time fields are added as nullable longs. The next case relies on
                    // this, because it sets them to null.
                    bookModel?.let { model ->
                        if (!model.hasField("totalAudioBookTime")) {
                            model.addField("totalAudioBookTime", Long::class.java)
                                ?.setNullable("totalAudioBookTime", true)
                        }
                        if (!model.hasField("currentAudioBookTime")) {
                            model.addField("currentAudioBookTime", Long::class.java)
                                ?.setNullable("currentAudioBookTime", true)
                        }

                        if (!model.hasField("bookType")) {
                            model.addField("bookType", String::class.java)
                        }
                    }

                    // contains guards the create, which would otherwise fail when
                    // BookCharacterModel already exists.
                    if (!schema.contains("BookCharacterModel")) {
                        // create returns the new schema directly, so the calls below use no ?. .
                        // age is the only number and is made nullable; all other fields are
                        // Strings.
                        val characterSchema = schema.create("BookCharacterModel")

                        characterSchema.addField("localId", String::class.java, FieldAttribute.PRIMARY_KEY)
                        characterSchema.addField("bookId", String::class.java)
                        characterSchema.addField("name", String::class.java)
                        characterSchema.addField("alias", String::class.java)
                        characterSchema.addField("type", String::class.java)
                        characterSchema.addField("gender", String::class.java)
                        characterSchema.addField("age", Int::class.java).setNullable("age", true)
                        characterSchema.addField("description", String::class.java)
                        characterSchema.addField("importance", String::class.java)
                        characterSchema.addField("death", String::class.java)
                        characterSchema.addField("appearance", String::class.java)
                        characterSchema.addField("traits", String::class.java)
                        characterSchema.addField("flaws", String::class.java)
                        characterSchema.addField("changeOverTime", String::class.java)
                        characterSchema.addField("challenges", String::class.java)
                        characterSchema.addField("interactWithMain", String::class.java)
                    }
                    version += 1
                }
                32L -> {
                    val bookModel = schema.get("BookModel")
                    // transform applies the extension below to every stored BookModel object. This
                    // is the only step that edits stored values rather than the schema.
                    bookModel?.transform { obj ->
                        obj.setAudioTimeDefaults()
                    }
                    version += 1
                }
                33L -> {
                    val bookModel = schema.get("BookModel")

                    // Checked explicitly instead of with ?. because the test combines the null
                    // check with hasField.
                    if (bookModel != null && !bookModel.hasField("bookStartDateInLong")) {
                        bookModel.addField("bookStartDateInLong", Long::class.java)
                            ?.setNullable("bookStartDateInLong", true)
                    }
                    version += 1
                }
                34L -> {
                    // Created without a contains check, and then extended with style later in this
                    // same step. id, name, dateUnlocked and the three colour fields are REQUIRED
                    // Strings, so each row must hold a value for them.
                    val storeThemeModel = schema.create("StoreThemeModel")
                    storeThemeModel?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("name", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("unlocked", Boolean::class.java)
                        ?.addField("dateUnlocked", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("active", Boolean::class.java)
                        ?.addField("price", Int::class.java)
                        ?.addField("primaryColor", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("surfaceColor", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("accentColor", String::class.java, FieldAttribute.REQUIRED)
                    // email, username and dialogToShow are nullable Strings. level and the four
                    // showed flags are required primitives.
                    schema.get("UserProperties")
                        ?.addField("email", String::class.java)
                        ?.addField("username", String::class.java)
                        ?.addField("level", Int::class.java)
                        ?.addField("dialogToShow", String::class.java)
                        ?.addField("showedBfDialog", Boolean::class.java)
                        ?.addField("showedNyeDialog", Boolean::class.java)
                        ?.addField("showedXmasDialog", Boolean::class.java)
                        ?.addField("showedNyeSpecialDialog", Boolean::class.java)
                    // An Int key marked REQUIRED plus three required booleans.
                    schema.create("UserDataCollectionModel")
                        ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("showPersonalisedAds", Boolean::class.java)
                        ?.addField("reportCrashes", Boolean::class.java)
                        ?.addField("consentRequired", Boolean::class.java)
                    // Created here and given four more fields further down in the same pass.
                    // darkMode is the only nullable boolean, and secondaryPopupToShow is a
                    // required String.
                    schema.create("UserPreferences")
                        ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("bfDialogShowMillis", Long::class.java)
                        ?.setNullable("bfDialogShowMillis", true)
                        ?.addField("nyeDialogShowMillis", Long::class.java)
                        ?.setNullable("nyeDialogShowMillis", true)
                        ?.addField("nyeSpecialDialogShowMillis", Long::class.java)
                        ?.setNullable("nyeSpecialDialogShowMillis", true)
                        ?.addField("xmasDialogShowMillis", Long::class.java)
                        ?.setNullable("xmasDialogShowMillis", true)
                        ?.addField("showCarousel", Boolean::class.java)
                        ?.addField("statsShowPages", Boolean::class.java)
                        ?.addField("statsShowWeek", Boolean::class.java)
                        ?.addField("shareChecked", Boolean::class.java)
                        ?.addField("snowEnabled", Boolean::class.java)
                        ?.addField("darkMode", Boolean::class.java)?.setNullable("darkMode", true)
                        ?.addField("showRateDialog", Boolean::class.java)
                        ?.addField("showReferralDialog", Boolean::class.java)
                        ?.addField("secondaryPopupToShow", String::class.java, FieldAttribute.REQUIRED)
                        ?.addField("showSessionEndDetailedFlow", Boolean::class.java)
                        ?.addField("receiveCalrenixNotifications", Boolean::class.java)
                    // shownMillis is nullable, while word and definition are plain Strings.
                    schema.create("WordOfTheDayModel")
                        ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("word", String::class.java)
                        ?.addField("definition", String::class.java)
                        ?.addField("shownMillis", Long::class.java)
                        ?.setNullable("shownMillis", true)
                    // Thirteen required boolean sort and hide flags under an Int key.
                    schema.create("FilterModel")
                        ?.addField("id", Int::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("sortByNewDate", Boolean::class.java)
                        ?.addField("sortByOldDate", Boolean::class.java)
                        ?.addField("azBookName", Boolean::class.java)
                        ?.addField("zaBookName", Boolean::class.java)
                        ?.addField("azAuthorName", Boolean::class.java)
                        ?.addField("zaAuthorName", Boolean::class.java)
                        ?.addField("hideUnstarted", Boolean::class.java)
                        ?.addField("hideFinished", Boolean::class.java)
                        ?.addField("hideDNF", Boolean::class.java)
                        ?.addField("byStartDateNewest", Boolean::class.java)
                        ?.addField("byStartDateOldest", Boolean::class.java)
                        ?.addField("byFinishedDateNewest", Boolean::class.java)
                        ?.addField("byFinishedDateOldest", Boolean::class.java)
                    // Works only because UserPreferences was created earlier in this same pass.
                    // The two booleans and two ints added here are required.
                    schema.get("UserPreferences")
                        ?.addField("showDetailedFlowSolnoRenDialog", Boolean::class.java)
                        ?.addField("showSolnoRenDialog", Boolean::class.java)
                        ?.addField("solnoRenDefaultPage", Int::class.java)
                        ?.addField("bookShareDefaultPage", Int::class.java)
                    // style is a nullable int added to the class created at the start of this
                    // step.
                    schema.get("StoreThemeModel")
                        ?.addField("style", Int::class.java)
                        ?.setNullable("style", true)
                    // A required String id paired with a nullable genre String.
                    schema.create("BookGenreModel")
                        ?.addField("id", String::class.java, FieldAttribute.PRIMARY_KEY, FieldAttribute.REQUIRED)
                        ?.addField("genre", String::class.java)
                    version += 1
                }
                else -> {
                    noOp()
                }
            }
        }
    }

    // Turns audio book times stored as 0 into null
    private fun DynamicRealmObject.setAudioTimeDefaults() {
        // isNull is tested first, so getLong only reads a field that holds a value. Example: 0
        // becomes null, 5400 stays 5400, and an existing null is left alone.
        if (!isNull("totalAudioBookTime") && getLong("totalAudioBookTime") == 0L) {
            setNull("totalAudioBookTime")
        }
        // Checked independently of the total, so a book with total 0 and current 1200 ends with
        // total null and current 1200.
        if (!isNull("currentAudioBookTime") && getLong("currentAudioBookTime") == 0L) {
            setNull("currentAudioBookTime")
        }
    }
}
