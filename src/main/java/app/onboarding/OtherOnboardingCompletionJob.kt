package app.onboarding

// Left out of the build (README): the first commit's end of OnboardingCompletionJob.run, the
// onboarding gift, written against another version's StoreRepository (getCostumeByName giving the
// gift keys already applied; here it gives one costume, and updateCostumeUnlock takes diamonds
// away). This version's onboarding v2 flow holds no gift page, so the answers carry no gift
// diamonds and OnboardingCompletionJob stops after the reminder.

class OtherOnboardingCompletionJob {
    suspend fun run() {
        // Apply the onboarding gift once per completion id
        if (plan.giftDiamonds <= 0) {
            return
        }
        val giftCostumeName = "onboarding-gift:$idPrefix"
        val existingCostume = storeRepository.getCostumeByName("onboarding-gift")
        if (giftCostumeName !in existingCostume) {
            storeRepository.updateCostumeUnlock(giftCostumeName, plan.giftDiamonds)
        }
    }
}
