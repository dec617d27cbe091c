package com.velrefen.draletra.ui.yearlyWrapUp.di

import org.koin.dsl.module

// Its two parser singles are written against WrapUpParser and WrapUpHeatMapParser, which no class
// in the tree holds: they stand in OtherWrapUpModule.kt (README).
val wrapUpModule = module {
}
